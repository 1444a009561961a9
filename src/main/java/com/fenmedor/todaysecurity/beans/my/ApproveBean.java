/*
 * Models the certification response: DataBean wraps one SecurityAuthenticatesBean describing the
 * applicant, and its userType decides whether the company fields apply.
 */
package com.fenmedor.todaysecurity.beans.my;

/**
 * 认证信息：data.securityAuthenticates（userType 1 个人，2 企业；licenseurl 以逗号分隔）。
 */
public class ApproveBean {

    public static class DataBean {

        /**
         * A single object, not a list, so one response carries one certification record.
         */
        private SecurityAuthenticatesBean securityAuthenticates;

        public SecurityAuthenticatesBean getSecurityAuthenticates() {
            return securityAuthenticates;
        }

        public void setSecurityAuthenticates(SecurityAuthenticatesBean securityAuthenticates) {
            this.securityAuthenticates = securityAuthenticates;
        }

        public static class SecurityAuthenticatesBean {
            /**
             * A missing key leaves 0, which matches neither 1 nor 2.
             */
            private int userType;
            private String companyName;
            private String profile;
            private String logo;
            /**
             * Several image URLs in one string; "a.jpg,b.jpg".split(",") yields two entries, and a
             * null value means there are no licence images.
             */
            private String licenseurl;

            public int getUserType() {
                return userType;
            }

            public void setUserType(int userType) {
                this.userType = userType;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getProfile() {
                return profile;
            }

            public void setProfile(String profile) {
                this.profile = profile;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getLicenseurl() {
                return licenseurl;
            }

            public void setLicenseurl(String licenseurl) {
                this.licenseurl = licenseurl;
            }
        }
    }
}
