/*
 * Wraps one ext object whose twenty-one String fields carry card attributes, with getters only, so
 * values come in through reflection. Field names mix snake_case and camelCase (corporateName,
 * jobDescription, targetId); a mapper that matches on field names reads each key exactly as
 * spelled, so renaming a field changes which key fills it.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

public class SendMsgBean {

    private ExtBean ext;

    public ExtBean getExt() {
        return ext;
    }

    /**
     * The attributes of a card message (resume, job, interview) sent in chat.
     */
    public static class ExtBean {

        private String synopsis;
        /**
         * type is a String, not an int or enum, so no set of allowed values is enforced here.
         */
        private String type;
        private String title;
        /**
         * size is also kept as text; no numeric parsing happens here.
         */
        private String size;
        private String resource_address;
        private String name;
        private String targetId;
        private String education;
        private String head;
        /**
         * job_experience and work_experience are separate fields, and nothing here links them.
         */
        private String job_experience;
        private String job_status;
        private String position;
        private String salary;
        private String corporateName;
        private String workplace;
        private String work_experience;
        private String jobDescription;
        /**
         * interview_time is a String with no date parsing or format check.
         */
        private String interview_time;
        private String mobile;
        private String remarks;
        private String site;

        public String getSynopsis() {
            return synopsis;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getSize() {
            return size;
        }

        public String getResource_address() {
            return resource_address;
        }

        public String getName() {
            return name;
        }

        public String getTargetId() {
            return targetId;
        }

        public String getEducation() {
            return education;
        }

        public String getHead() {
            return head;
        }

        public String getJob_experience() {
            return job_experience;
        }

        public String getJob_status() {
            return job_status;
        }

        public String getPosition() {
            return position;
        }

        public String getSalary() {
            return salary;
        }

        public String getCorporateName() {
            return corporateName;
        }

        public String getWorkplace() {
            return workplace;
        }

        public String getWork_experience() {
            return work_experience;
        }

        public String getJobDescription() {
            return jobDescription;
        }

        public String getInterview_time() {
            return interview_time;
        }

        public String getMobile() {
            return mobile;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getSite() {
            return site;
        }
    }
}
