/*
 * Shows a non-cancellable agreement prompt on an inner AlertDialog and reports the user's choice.
 * showDialog stores the comma-separated agreement URLs, the orientation and the listener, records
 * a tracking node, then calls doShow. doShow shows the window, sizes it to the screen and installs
 * the layout, and initView wires the two buttons and two clickable links. Accepting records a
 * node, closes the window through dismiss and then calls the listener's onAgreed. Refusing records
 * a node and, half a second later, finishes the host activity and ends the process.
 */
package com.u8.sdk.permission2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.u8.sdk.U8NodeCode;
import com.u8.sdk.U8SDK;
import com.u8.sdk.log.Log;
import com.u8.sdk.permission.IProtocolListener;
import com.u8.sdk.permission.U8ProtocolActivity;
import com.u8.sdk.utils.ResourceHelper;

/**
 * Agreement prompt. The window the user sees is the inner alertDialog, not this Dialog itself,
 * so every show and dismiss goes through alertDialog.
 */
public class U8Protocol2Dialog extends Dialog {
	
	/**
	 * Host activity: it supplies the window service and the link clicks, and it is finished when
	 * the user refuses.
	 */
	private Activity context;
	private String protocolUrl;
	/**
	 * Filled by initView from protocolUrl. Two or more entries give userUrl the first entry and
	 * privateUrl the second; a single entry sets only privateUrl.
	 */
	private String userUrl;
	private String privateUrl;
	/**
	 * Matched without regard to case against "landscape", which narrows the window in doShow.
	 */
	private String orientation;
	private IProtocolListener listener;
	private AlertDialog alertDialog;
	
	
	/**
	 * Builds the inner AlertDialog at once, so dismiss always has a window to close. Back presses
	 * and outside touches cannot close it, and its window type is an ordinary application window.
	 */
	public U8Protocol2Dialog(final Activity context, int theme) {
		super(context, theme);

		this.context = context;

		alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setCancelable(false);
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
	}
	
	public static void showDialog(Activity context, String protocols, String orientation, IProtocolListener listener) {
		Log.d("U8SDK", "show permission dialog. the protocol url is :" + protocols);

		// The theme is looked up by resource name at runtime.
		U8Protocol2Dialog dialog = new U8Protocol2Dialog(context, ResourceHelper.getIdentifier(context, "R.style.u8_permission_dialog"));
		
		dialog.listener = listener;
		// protocols must not be null when a listener is given, because initView splits it.
		dialog.protocolUrl = protocols;
		dialog.orientation = orientation;

		// Without a listener the dialog is built but never shown, and no tracking node is
		// recorded.
		if(listener == null){
			return;
		}

		U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PROTOCOL, "展示协议权限：" + protocols);

		dialog.doShow();
	}

	private void doShow(){

		// alertDialog is shown before its window is customised. AlertDialog installs its own content on
		// first show, which would replace a layout set earlier.
		alertDialog.show();
		WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
		WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(metrics);
		// Width is a fraction of the screen's pixel width: on a 1080-pixel screen, 0.9 gives 972
		// pixels and the landscape rate 0.6 gives 648.
		float rate = 0.9f;
		if("landscape".equalsIgnoreCase(this.orientation)){
			rate = 0.6f;
		}
		params.width = (int)(metrics.widthPixels*rate);

		alertDialog.getWindow().setAttributes(params);
		Window window = alertDialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setContentView(ResourceHelper.getIdentifier(context,"R.layout.u8_protocol2_dialog_layout"));

		initView(window);
		
	}

	private void initView(Window window){
		// A value with no comma yields one entry, which becomes the privacy link only; entries
		// after the second are ignored.
		String[] urls = this.protocolUrl.split(",");
		Button btnOk = (Button)ResourceHelper.getViewByWindow(window, "R.id.u8_protocol_ok");
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				doRequestPermission();
			}
		});
		final TextView btnCancel = (TextView)ResourceHelper.getViewByWindow(window, "R.id.u8_protocol_cancel");
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PROTOCOL, "拒绝协议权限");

				// The finish and process exit run 500 ms after the tap, posted through the cancel
				// view.
				btnCancel.postDelayed(new Runnable() {
					@Override
					public void run() {
						context.finish();
						System.exit(0);
					}
				}, 500);
			}
		});


		if(urls.length >= 2){
			this.userUrl = urls[0];
			this.privateUrl = urls[1];
		}else if(urls.length == 1){
			//没有用户协议，只有隐私政策
			this.privateUrl = urls[0];
		}
		TextView tvDesc = (TextView)ResourceHelper.getViewByWindow(window, "R.id.u8_protocol_desc");
		String content = ResourceHelper.getString(window.getContext(), "R.string.u8_protocol_desc");
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
		spannableStringBuilder.append(content);

		ClickableSpan clickableSpan1 = new ClickableSpan() {
			@Override
			public void onClick(View view) {
				U8ProtocolActivity.showProtocol(context, userUrl);
			}
		};

		ClickableSpan clickableSpan2 = new ClickableSpan() {
			@Override
			public void onClick(View view) {
				U8ProtocolActivity.showProtocol(context, privateUrl);
			}
		};
		// Offsets index into the string resource, with the end exclusive: characters 24–31 open
		// userUrl and 33–40 open privateUrl. The resource must be at least 41 characters long or
		// setSpan throws.
		spannableStringBuilder.setSpan(clickableSpan1, 24, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableStringBuilder.setSpan(clickableSpan2, 33, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		tvDesc.setText(spannableStringBuilder);

		// The colour spans are added after the first setText, so setText is called again below to
		// hand the view the builder carrying them.
		spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5098cd")), 24, 32,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#5098cd")), 33, 41,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		// LinkMovementMethod is what routes taps on the text to the ClickableSpan onClick methods.
		tvDesc.setMovementMethod(LinkMovementMethod.getInstance());
		tvDesc.setText(spannableStringBuilder);
	}

	private void doRequestPermission(){
		// The node is recorded and the window closed before onAgreed runs.
		U8SDK.getInstance().codeBuried(U8NodeCode.CODE_NODE_APP_PROTOCOL, "用户同意协议权限");
		this.dismiss();
		if(listener != null){
			listener.onAgreed();
		}
	}
	
	@Override
	public void dismiss() {
		
		// Closes only alertDialog. Failures while dismissing are printed and ignored.
		if(alertDialog == null){
			return;
		}
		try {
			alertDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
