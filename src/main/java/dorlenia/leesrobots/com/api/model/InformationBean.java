/*
 * Holds an int result and a list of DataBean entries that each combine two groups of fields in one
 * flat class. The first ten fields are the pm_ values plus is_read, buss_id, u_id and zh_time. The
 * other nine repeat the activity fields of CheckNewerModer.DataBean without pop_pic, including a
 * nested OpenProduct. An entry with no activity data just leaves those nine fields null. The list
 * and every nested value are kept by reference and never copied or checked.
 */
package dorlenia.leesrobots.com.api.model;

import java.io.Serializable;
import java.util.List;

public class InformationBean implements Serializable {
    private int result;
    /**
     * Null until setData runs; an empty list means no entries, and callers should treat that apart
     * from a null list.
     */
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
        /**
         * pm_id, pm_type and buss_id are Strings, so identifier comparisons must use equals, not
         * ==.
         */
        private String pm_id;
        private String pm_type;
        private String pm_title;
        private String pm_content;
        private String pm_url;
        private String pm_header;
        /**
         * is_read is a String rather than a boolean, so an unset value is null, not false; test it
         * with equals against the expected text.
         */
        private String is_read;
        private String buss_id;
        private String u_id;
        /**
         * zh_time is stored unparsed; sorting entries by it as text only works if every value
         * shares one fixed-width format.
         */
        private String zh_time;
        /**
         * From here the fields repeat CheckNewerModer.DataBean and GetChildClass ActivityBean, but
         * no shared type links them, so a change to one shape is not reflected in the others.
         */
        private String activityType;
        private String activityId;
        private String activityTitle;
        private String activityUrl;
        private String activityHeader;
        private String activityIntro;
        private String activityEnd;
        private String activityBigpic;
        /**
         * A nested OpenProduct, null unless set; it must be Serializable for a DataBean holding
         * one to serialize.
         */
        private OpenProduct activityData;

        public String getPm_id() {
            return pm_id;
        }

        public void setPm_id(String pm_id) {
            this.pm_id = pm_id;
        }

        public String getPm_type() {
            return pm_type;
        }

        public void setPm_type(String pm_type) {
            this.pm_type = pm_type;
        }

        public String getPm_title() {
            return pm_title;
        }

        public void setPm_title(String pm_title) {
            this.pm_title = pm_title;
        }

        public String getPm_content() {
            return pm_content;
        }

        public void setPm_content(String pm_content) {
            this.pm_content = pm_content;
        }

        public String getPm_url() {
            return pm_url;
        }

        public void setPm_url(String pm_url) {
            this.pm_url = pm_url;
        }

        public String getPm_header() {
            return pm_header;
        }

        public void setPm_header(String pm_header) {
            this.pm_header = pm_header;
        }

        public String getIs_read() {
            return is_read;
        }

        public void setIs_read(String is_read) {
            this.is_read = is_read;
        }

        public String getBuss_id() {
            return buss_id;
        }

        public void setBuss_id(String buss_id) {
            this.buss_id = buss_id;
        }

        public String getU_id() {
            return u_id;
        }

        public void setU_id(String u_id) {
            this.u_id = u_id;
        }

        public String getZh_time() {
            return zh_time;
        }

        public void setZh_time(String zh_time) {
            this.zh_time = zh_time;
        }

        public String getActivityType() {
            return activityType;
        }

        public void setActivityType(String activityType) {
            this.activityType = activityType;
        }

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getActivityTitle() {
            return activityTitle;
        }

        public void setActivityTitle(String activityTitle) {
            this.activityTitle = activityTitle;
        }

        public String getActivityUrl() {
            return activityUrl;
        }

        public void setActivityUrl(String activityUrl) {
            this.activityUrl = activityUrl;
        }

        public String getActivityHeader() {
            return activityHeader;
        }

        public void setActivityHeader(String activityHeader) {
            this.activityHeader = activityHeader;
        }

        public String getActivityIntro() {
            return activityIntro;
        }

        public void setActivityIntro(String activityIntro) {
            this.activityIntro = activityIntro;
        }

        public String getActivityEnd() {
            return activityEnd;
        }

        public void setActivityEnd(String activityEnd) {
            this.activityEnd = activityEnd;
        }

        public String getActivityBigpic() {
            return activityBigpic;
        }

        public void setActivityBigpic(String activityBigpic) {
            this.activityBigpic = activityBigpic;
        }

        public OpenProduct getActivityData() {
            return activityData;
        }

        public void setActivityData(OpenProduct activityData) {
            this.activityData = activityData;
        }
    }
}
