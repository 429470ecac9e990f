/*
 * Carries an int result and a DataBean with two int counts, self_count and all. All three ints
 * default to 0, while data itself is null until set.
 */
package dorlenia.leesrobots.com.api.model;

import java.io.Serializable;

public class MsgNotReadCount implements Serializable {
    private int result;
    private DataBean data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Both counts are plain ints; nothing here checks that self_count stays within all or that
         * either value is non-negative.
         */
        private int self_count;
        private int all;

        public int getSelf_count() {
            return self_count;
        }

        public void setSelf_count(int self_count) {
            this.self_count = self_count;
        }

        public int getAll() {
            return all;
        }

        public void setAll(int all) {
            this.all = all;
        }
    }
}
