/*
 * Parsed reply with an int result, a message and a DataBean that holds one money value.
 */
package dorlenia.leesrobots.com.api.model;

import java.io.Serializable;

public class RedpackInfo implements Serializable {
    private int result;
    private String msg;
    private DataBean data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Kept as a String, so a caller parses it before any arithmetic and must handle null when
         * the key is missing.
         */
        private String money;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
