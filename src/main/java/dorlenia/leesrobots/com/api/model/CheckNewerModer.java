/*
 * Wraps an int result and a single DataBean describing one activity: its id, type, title, url,
 * header, pictures, intro, end value and an attached OpenProduct. The outer object only holds the
 * reference. DataBean is a static nested class, so it carries no link to the outer instance and
 * can be passed or serialized by itself. Every activity attribute is kept as a String exactly as
 * set, with no parsing of the end value or the type.
 */
package dorlenia.leesrobots.com.api.model;

import java.io.Serializable;

public class CheckNewerModer implements Serializable {
    private int result;
    /**
     * Stays null until setData is called, so readers of getData must handle a missing payload.
     */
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

    /**
     * Has the same activity fields as GetChildClass.DataBean.ActivityBean and
     * InformationBean.DataBean but is a separate type, so a value of one cannot be assigned to the
     * others.
     */
    public static class DataBean implements Serializable {
        private String pop_pic;
        private String activityType;
        private String activityId;
        private String activityTitle;
        private String activityUrl;
        private String activityHeader;
        /**
         * A nested OpenProduct reference; it must itself be Serializable for a DataBean holding a
         * non-null value to serialize without a NotSerializableException.
         */
        private OpenProduct activityData;
        private String activityIntro;
        private String activityEnd;
        private String activityBigpic;

        public String getPop_pic() {
            return pop_pic;
        }

        public void setPop_pic(String pop_pic) {
            this.pop_pic = pop_pic;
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

        public OpenProduct getActivityData() {
            return activityData;
        }

        public void setActivityData(OpenProduct activityData) {
            this.activityData = activityData;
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
    }
}
