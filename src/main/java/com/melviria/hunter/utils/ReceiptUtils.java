/*
 * Turns a JSON result with a "words_result" array into a Receipt holding a receipt number, a
 * vehicle identification code and a price. Each array entry's full JSON text is searched for fixed
 * labels, and the matching entry's "words" value is stripped by a regex to the characters that
 * field allows. Without a "words_result" key, parse returns null.
 */
package com.melviria.hunter.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.regex.Pattern;

public class ReceiptUtils {
    private static final ReceiptUtils ourInstance = new ReceiptUtils();

    public static ReceiptUtils getInstance() {
        return ourInstance;
    }

    private ReceiptUtils() {
    }

    public Receipt parse(String originData) {
        Receipt receipt = null;
        JSONObject object = JSON.parseObject(originData);
        if (!Judge.isEmpty(object) && object.containsKey("words_result")) {
            JSONArray array = new JSONArray(object.getJSONArray("words_result"));
            receipt = new Receipt(originData);

            for (int i = 0 ; i < array.size() ; i ++) {
                // The label is searched in the entry's whole JSON text, keys included. Only the
                // first matching branch applies per entry, and a later entry with the same label
                // overwrites the earlier value.
                String cstr = array.get(i).toString();
                JSONObject jsonObject = array.getJSONObject(i);
                if (cstr.contains("机打号码")) {
                    String regEx = "[^0-9]";
                    Pattern p = Pattern.compile(regEx);
                    // Keeps digits only: "No.00123" gives "00123".
                    receipt.setReceiptId(p.matcher(jsonObject.getString("words")).replaceAll("").trim());
                } else if (cstr.contains("车辆识别")) {
                    // Keeps uppercase letters, digits and dots.
                    String regEx = "[^A-Z0-9.]";
                    Pattern p = Pattern.compile(regEx);
                    receipt.setVin(p.matcher(jsonObject.getString("words")).replaceAll("").trim());
                } else if (cstr.contains("小写￥")) {
                    // Keeps digits and dots, so a price such as "12,345.00" yields "12345.00".
                    String regEx = "[^0-9.]";
                    Pattern p = Pattern.compile(regEx);
                    receipt.setPrice(p.matcher(jsonObject.getString("words")).replaceAll("").trim());
                }
            }
        }
        return receipt;
    }

    /**
     * An inner, non-static class, so each Receipt needs an enclosing ReceiptUtils; parse supplies
     * the singleton.
     */
    public class Receipt {
        private String receiptId;
        private String vin;
        private String price;
        /**
         * The raw JSON text given to parse.
         */
        private String originData;

        public Receipt(String originData) {
            this.originData = originData;
        }

        public String getReceiptId() {
            return receiptId;
        }

        public void setReceiptId(String receiptId) {
            this.receiptId = receiptId;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOriginData() {
            return originData;
        }

        public void setOriginData(String originData) {
            this.originData = originData;
        }

        @Override
        public String toString() {
            return "Receipt{" +
                    "receiptId='" + receiptId + '\'' +
                    ", vin='" + vin + '\'' +
                    ", price='" + price + '\'' +
                    ", originData='" + originData + '\'' +
                    '}';
        }
    }
}
