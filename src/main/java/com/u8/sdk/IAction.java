/*
 * Type-8 plugin contract for reporting game events, with one method per fixed event, each taking
 * an SDKParams bag, plus free-named custom events and an Adjust-token variant. The nested classes
 * hold only string constants: EventName gives the event names, and the Key classes give the keys a
 * caller puts into SDKParams. Renaming a value changes the key string itself, not just the Java
 * name.
 */
package com.u8.sdk;

public interface IAction extends IPlugin {

    int PLUGIN_TYPE=8;

    void login(SDKParams params);

    void register(SDKParams params);

    void enterGame(SDKParams params);

    void createRole(SDKParams params);

    void levelUp(SDKParams params);

    void buy(SDKParams params);

    void task(SDKParams params);

    void purchase(SDKParams params);

    /**
     * The event name is a free string, so EventName values or any other name can be passed.
     */
    void customEvent(String eventName, SDKParams params);

    /**
     * Identifies the event by a token string rather than by a name, unlike customEvent.
     */
    void customEventByAdjust(String token, SDKParams sdkParams);

    String getDeviceId();//引入adjust设备id，依赖adjust

    /**
     * Each value is the lower-camel form of its matching method: Login is "login" for login(), and
     * Purchase is "purchase" for purchase().
     */
    class EventName{
        public static final String Login="login";
        public static final String Register="register";
        public static final String EnterGame="enterGame";
        public static final String CreateRole="createRole";
        public static final String LevelUp="levelUp";
        public static final String Buy="buy";

        public static final String Task="task";

        public static final String Purchase="purchase";
    }

    /**
     * LoginKey and RegisterKey use the same two strings, "userID" and "method".
     */
    class LoginKey{
        public static final String UserId="userID";
        public static final String Method="method";
    }

    class RegisterKey{
        public static final String UserId="userID";
        public static final String Method = "method";
    }

    /**
     * Values are camelCase here, while IThinkingData.CommonKey uses "is_success" and
     * "fail_reason", so the two sets cannot be swapped.
     */
    class CommonKey{
        public static final String IsSuccess="isSuccess";
        public static final String FailReason="failReason";
    }



    class RoleKey {
        public static final String RoleName="roleName";
        public static final String RoleID="roleID";
        public static final String RoleLevel="roleLevel";
        public static final String Balance="balance";
        public static final String ServerID="serverID";
        public static final String ServerName="serverName";
        public static final String RoleVip = "roleVip";
    }

    /**
     * Java names and key strings differ in places: IsVirtualCurrency is "isVCurrency", CostAmount
     * is "amount", TargetNum is "targetCount" and VirtualCurrencyName is "currencyName".
     */
    class BuyKey {
        public static final String IsVirtualCurrency="isVCurrency";
        public static final String CostAmount = "amount";
        public static final String Currency = "currency";
        public static final String TargetID = "targetID";
        public static final String TargetName = "targetName";
        public static final String BuyType="buyType";
        public static final String TargetNum = "targetCount";
        public static final String VirtualCurrencyName="currencyName";
    }

    class TaskKey{
        /**
         * 任务id
         */
        public static final String TaskID = "taskID";
        /**
         * 任务名称
         */
        public static final String TaskName = "taskName";
        /**
         * 任务类型
         * 1. main 主线任务
         * 2. branch 支线任务
         * 3. daily日常
         */
        public static final String TaskType = "taskType";
        /**
         * 任务描述
         */
        public static final String TaskDesc = "taskDesc";
        /**
         * 任务等级要求
         * 任务所需等级
         */
        public static final String TaskLevel = "taskLevel";

    }

    /**
     * ProductNum maps to "productCount", and Currrency, spelled with three r's, maps to
     * "currency", the same string as BuyKey.Currency.
     */
    class PurchaseKey{
        /**
         * 商品ID
         */
        public static final String ProductID = "productID";


        /**
         * 商品名称
         */
        public static final String ProductName = "productName";


        /**
         * 支付价格
         * 如果是 xsolla 传递支付金额，单位为分
         */
        public static final String Price = "price";


        /**
         * 支付币种
         * 如果是 xsolla 传递货币类型
         */
        public static final String Currrency = "currency";


        /**
         * 订单号
         */
        public static final String OrderID = "orderID";


        /**
         * 支付方式
         */
        public static final String PayType = "payType";


        /**
         * 商品是否是虚拟货币或者代币
         * 默认：false
         */
        public static final String ProductType = "productType";


        /**
         * 购买数量
         * 默认：1
         */
        public static final String ProductNum = "productCount";
    }

    /**
     * Each nested class pairs a TAG string with its own keys: "Admob" goes with AdmobCurrencyCode
     * and AdmobMicros, and "Session" goes with SessionAccountId and SessionDistinctId.
     */
    class AdjustKey{
        public class AdmobRevenue{
            public static final String TAG ="Admob";
            public static final String AdmobCurrencyCode = "AdmobCurrencyCode";
            public static final String AdmobMicros = "AdmobMicros";

        }

        public class Session{
            public static final String TAG = "Session";
            public static final String SessionAccountId = "SessionAccountId";
            public static final String SessionDistinctId = "SessionDistinctId";
        }
    }


}
