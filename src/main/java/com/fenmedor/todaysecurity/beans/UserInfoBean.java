/*
 * Holds the user data returned by login, registration and profile edits. DataBean wraps a single
 * UserBean, which carries every profile field the app reads and can be copied with clone before
 * editing.
 */
package com.fenmedor.todaysecurity.beans;

/**
 * 登录、注册、修改资料返回的 data：data.user 为当前用户。
 */
public class UserInfoBean {

    public static class DataBean {

        /**
         * The current user; null when the reply had no user entry.
         */
        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * Every field is an int or a String, so clone's field-by-field copy is fully independent:
         * setters on the copy never change the original.
         */
        public static class UserBean implements Cloneable {
            private int userId;
            /**
             * Numeric here, while MessageBean carries the user type as a string.
             */
            private int userType;
            private String headIco;
            private String nickName;
            /**
             * Numeric here, while MessageBean carries the same status as a string.
             */
            private int isThrough;
            private String sex;
            private String birthDate;
            private String city;
            private String tel;
            private String thirdPartyId;
            private String thirdPartyPwd;
            private String companyName;
            private String position;
            private String categoryName;
            private String categoryId;

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public int getUserType() {
                return userType;
            }

            public void setUserType(int userType) {
                this.userType = userType;
            }

            public String getHeadIco() {
                return headIco;
            }

            public void setHeadIco(String headIco) {
                this.headIco = headIco;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public int getIsThrough() {
                return isThrough;
            }

            public void setIsThrough(int isThrough) {
                this.isThrough = isThrough;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getBirthDate() {
                return birthDate;
            }

            public void setBirthDate(String birthDate) {
                this.birthDate = birthDate;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public String getThirdPartyId() {
                return thirdPartyId;
            }

            public void setThirdPartyId(String thirdPartyId) {
                this.thirdPartyId = thirdPartyId;
            }

            public String getThirdPartyPwd() {
                return thirdPartyPwd;
            }

            public void setThirdPartyPwd(String thirdPartyPwd) {
                this.thirdPartyPwd = thirdPartyPwd;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public String getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            /**
             * Returns UserBean rather than Object, so callers need no cast.
             */
            @Override
            public UserBean clone() {
                try {
                    return (UserBean) super.clone();
                } catch (CloneNotSupportedException e) {
                    // Unreachable, since UserBean implements Cloneable; wrapping keeps clone free
                    // of a checked exception.
                    throw new AssertionError(e);
                }
            }
        }
    }
}
