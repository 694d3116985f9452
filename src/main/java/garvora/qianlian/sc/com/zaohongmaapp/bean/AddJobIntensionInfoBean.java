/*
 * Holds an id, a job-intention string and a nested record of five text details, each reached
 * through a plain getter and setter. No method checks or converts its input, so an unset int reads
 * 0 and an unset reference reads null. The nested record is kept as the same object passed to
 * setJobIntentionInfo, so later changes made through that object show here too.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

public class AddJobIntensionInfoBean {

    private int id;
    private String jobIntention;
    private JobIntentionInfoBean jobIntentionInfo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getJobIntention() {
        return jobIntention;
    }

    public void setJobIntention(String jobIntention) {
        this.jobIntention = jobIntention;
    }

    public JobIntentionInfoBean getJobIntentionInfo() {
        return jobIntentionInfo;
    }

    public void setJobIntentionInfo(JobIntentionInfoBean jobIntentionInfo) {
        this.jobIntentionInfo = jobIntentionInfo;
    }

    /**
     * Static nested class, so it can be created without an enclosing AddJobIntensionInfoBean; all
     * five fields are plain strings and none is parsed.
     */
    public static class JobIntentionInfoBean {

        /**
         * Unlike its siblings this field starts with a capital letter, while the accessors are
         * still getJobStatus and setJobStatus; the setter parameter shadows the field, so the
         * assignment needs the this prefix.
         */
        private String JobStatus;
        private String position;
        private String workExperience;
        private String workingCity;
        private String salaryRequirements;

        public String getJobStatus() {
            return JobStatus;
        }

        public void setJobStatus(String JobStatus) {
            this.JobStatus = JobStatus;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getWorkExperience() {
            return workExperience;
        }

        public void setWorkExperience(String workExperience) {
            this.workExperience = workExperience;
        }

        public String getWorkingCity() {
            return workingCity;
        }

        public void setWorkingCity(String workingCity) {
            this.workingCity = workingCity;
        }

        public String getSalaryRequirements() {
            return salaryRequirements;
        }

        public void setSalaryRequirements(String salaryRequirements) {
            this.salaryRequirements = salaryRequirements;
        }
    }
}
