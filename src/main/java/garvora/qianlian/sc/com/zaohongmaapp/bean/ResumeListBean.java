/*
 * Wraps a list of rows together with a JobIntentionBean taken from JZListBean. Each row carries an
 * int id and string fields for name, head, position, education, salary, workplace, work age,
 * status and description; there are no setters, so rows are read-only once filled.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

import java.util.List;

public class ResumeListBean {

    /**
     * Declared as JZListBean's nested type, so its shape follows that class.
     */
    private JZListBean.JobIntentionBean jobIntention;
    private List<ListBean> list;

    public JZListBean.JobIntentionBean getJobIntention() {
        return jobIntention;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String education;
        private String head;
        private int id;
        private String job_description;
        private String job_status;
        private String my_name;
        private String position;
        private String recruit_work_age;
        /**
         * Salary is a String, so any range or unit is carried as text and not computed here.
         */
        private String salary;
        private String workplace;

        public String getEducation() {
            return education;
        }

        public String getHead() {
            return head;
        }

        public int getId() {
            return id;
        }

        public String getJob_description() {
            return job_description;
        }

        public String getJob_status() {
            return job_status;
        }

        public String getMy_name() {
            return my_name;
        }

        public String getPosition() {
            return position;
        }

        public String getRecruit_work_age() {
            return recruit_work_age;
        }

        public String getSalary() {
            return salary;
        }

        public String getWorkplace() {
            return workplace;
        }
    }
}
