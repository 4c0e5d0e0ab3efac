/*
 * Mutable record for one product from a store query, holding a name, description, ID, price,
 * currency code and display-ready price. All values are strings with plain getters and setters and
 * no checks. Nothing here derives formattedPrice from price and currency, so each is set on its
 * own.
 */
package com.u8.sdk;

/**
 * ClassName:ProductQueryResult
 * Function:Google Pay商品查询结果每一条的内容
 */
public class ProductQueryResult {
    //商品名
    private String productName;
    //商品的描述
    private String productDes;
    //商品id
    private String productID;
    //商品的价格
    private String price;
    //商品支付货币的三位code
    private String currency;
    //商品的价格，UI层最佳展示价格
    private String formattedPrice;

    public String getCurrency() {
        return currency;
    }

    public String getFormattedPrice() {
        return formattedPrice;
    }

    /**
     * The price is a String here, unlike the int prices in PayParams, so it must be parsed before
     * any arithmetic.
     */
    public String getPrice() {
        return price;
    }

    public String getProductDes() {
        return productDes;
    }

    public String getProductID() {
        return productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setFormattedPrice(String formattedPrice) {
        this.formattedPrice = formattedPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductDes(String productDes) {
        this.productDes = productDes;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    @Override
    public String toString() {
        // Lists all six fields, each in quotes, so a null field appears as 'null'.
        return "ProductQueryResult{" +
                "productName='" + productName + '\'' +
                ", productDes='" + productDes + '\'' +
                ", productID='" + productID + '\'' +
                ", price='" + price + '\'' +
                ", currency='" + currency + '\'' +
                ", formattedPrice='" + formattedPrice + '\'' +
                '}';
    }
}
