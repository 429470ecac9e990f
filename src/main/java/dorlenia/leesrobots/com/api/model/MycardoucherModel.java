/*
 * Holds an int result and a list of DataBean records, each with a tr_id, type, parameter, status
 * and a start and end time, all kept as Strings. The list is stored by reference and is null until
 * setData runs.
 */
package dorlenia.leesrobots.com.api.model;

import java.io.Serializable;
import java.util.List;

public class MycardoucherModel implements Serializable {
    private int result;
    private List<DataBean> data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String tr_id;
        private String type;
        private String parameter;
        /**
         * status and type are free Strings with no set of allowed values enforced here, so callers
         * must compare them with equals.
         */
        private String status;
        /**
         * start_time and end_time are unparsed, and nothing checks that the start comes before the
         * end.
         */
        private String start_time;
        private String end_time;

        public String getTr_id() {
            return tr_id;
        }

        public void setTr_id(String tr_id) {
            this.tr_id = tr_id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getParameter() {
            return parameter;
        }

        public void setParameter(String parameter) {
            this.parameter = parameter;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }
    }
}
