/*
 * Wraps an int result and one DataBean that groups two lists: ActivityBean entries describing
 * activities and JuniorBean entries, each carrying a cid, name and androidpic. The beans nest
 * three levels deep as static classes, so each level holds only its own fields and no reference to
 * the enclosing instance. Both lists are kept by reference, start as null and may be set
 * independently, so one can be present while the other is missing.
 */
package dorlenia.leesrobots.com.api.model;

import java.io.Serializable;
import java.util.List;

public class GetChildClass implements Serializable {
    private int result;
    /**
     * Null until setData runs; callers reach the lists through getData().getActivity() and
     * getData().getJunior(), and each step of either chain can yield null.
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

    public static class DataBean implements Serializable {
        /**
         * The activity and junior lists are independent; setting one leaves the other untouched.
         */
        private List<ActivityBean> activity;
        private List<JuniorBean> junior;

        public List<ActivityBean> getActivity() {
            return activity;
        }

        public void setActivity(List<ActivityBean> activity) {
            this.activity = activity;
        }

        public List<JuniorBean> getJunior() {
            return junior;
        }

        public void setJunior(List<JuniorBean> junior) {
            this.junior = junior;
        }

        /**
         * Carries the same nine activity fields as CheckNewerModer.DataBean except pop_pic,
         * declared in a different order; field order does not affect the accessors.
         */
        public static class ActivityBean implements Serializable {
            private String activityId;
            private String activityTitle;
            private String activityType;
            private String activityUrl;
            private String activityHeader;
            private String activityBigpic;
            private String activityIntro;
            private String activityEnd;
            /**
             * A nested OpenProduct value, null unless set; it must be Serializable for a non-null
             * ActivityBean to serialize.
             */
            private OpenProduct activityData;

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

            public String getActivityType() {
                return activityType;
            }

            public void setActivityType(String activityType) {
                this.activityType = activityType;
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

            public String getActivityBigpic() {
                return activityBigpic;
            }

            public void setActivityBigpic(String activityBigpic) {
                this.activityBigpic = activityBigpic;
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

            public OpenProduct getActivityData() {
                return activityData;
            }

            public void setActivityData(OpenProduct activityData) {
                this.activityData = activityData;
            }
        }

        /**
         * Holds a cid, name and androidpic, all as Strings; because cid is not numeric here,
         * ordering by it as text would put "10" before "9".
         */
        public static class JuniorBean implements Serializable {
            private String cid;
            private String name;
            private String androidpic;

            public String getCid() {
                return cid;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAndroidpic() {
                return androidpic;
            }

            public void setAndroidpic(String androidpic) {
                this.androidpic = androidpic;
            }
        }
    }
}
