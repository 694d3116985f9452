package garvora.qianlian.sc.com.zaohongmaapp.bean;

import java.util.List;

public class TuiJianPersonalListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String education;
        private String head;
        private int id;
        private String job_experience;
        private String job_status;
        private String my_name;
        private String position;
        private String salary;
        private boolean tuiJian;

        public String getEducation() {
            return education;
        }

        public String getHead() {
            return head;
        }

        public int getId() {
            return id;
        }

        public String getJob_experience() {
            return job_experience;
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

        public String getSalary() {
            return salary;
        }

        public boolean isTuiJian() {
            return tuiJian;
        }

        public void setTuiJian(boolean tuiJian) {
            this.tuiJian = tuiJian;
        }
    }
}
