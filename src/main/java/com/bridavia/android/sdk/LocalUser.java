/*
 * Holds the signed-in user's UserProfile and exposes its fields through null-safe accessors.
 * Getters return null, 0 or UserProfile.UNKNOWN when there is no profile or the field is null, and
 * setters do nothing without a profile. clear drops the profile but remembers its id, so
 * isSameUser can later tell whether a newly set profile belongs to the same user. The autoLogin
 * flag is independent of the profile.
 */
package com.bridavia.android.sdk;

import com.bridavia.android.sdk.model.UserProfile;

public class LocalUser {

    private UserProfile profile;

    /**
     * Id of the profile at the last clear call; it is null before any clear, or if the cleared
     * profile had no id.
     */
    private Integer snapshotId;

    /**
     * Tracks whether setProfile was called, separately from whether profile is non-null:
     * setProfile(null) still makes hasProfile true.
     */
    private boolean profileSet = false;

    private boolean autoLogin = false;


    public void setProfile(UserProfile user) {
        this.profile = user;
        this.profileSet = true;
    }

    /**
     * Copies coin, both VIP flags, the super-manager flag and the consumer-level weight into the
     * current profile. A profile must already be set because getProfile() is dereferenced
     * directly, and newProfile must be non-null.
     */
    public void updateFromProfile(UserProfile newProfile) {
        setCoin(newProfile.coin);
        getProfile().isYellowVip = newProfile.isYellowVip;
        getProfile().isPurpleVip = newProfile.isPurpleVip;
        getProfile().issupermanager = newProfile.issupermanager;
        getProfile().consumerlevelweight = newProfile.consumerlevelweight;
    }

    public void clear() {
        snapshotId = getId();
        profileSet = false;
        profile = null;
    }

    /**
     * Example: a user with id 5 is cleared, so snapshotId is 5; a later profile with id 5 gives
     * true, and one with id 7 gives false. With no prior clear, the result is true only while the
     * current id is null.
     */
    public boolean isSameUser() {
        return snapshotId == null ? getId() == null : snapshotId.equals(getId());
    }

    public boolean hasProfile() {
        return profileSet;
    }

    public String getToken() {
        return profile != null ? profile.token : null;
    }

    public Integer getId() {
        return profile != null ? profile.id : null;
    }

    public String getLoginName() {
        return profile != null ? profile.loginname : null;
    }

    public String getNick() {
        return profile != null ? profile.nick : null;
    }

    public void setNick(String nick) {
        if (profile != null) {
            profile.nick = nick;
        }
    }

    /**
     * The null check comes before unboxing, so a missing sex value yields UNKNOWN rather than an
     * exception.
     */
    public int getSex() {
        return profile != null && profile.sex != null ? profile.sex : UserProfile.UNKNOWN;
    }

    public void setSex(Integer sex) {
        if (profile != null) {
            profile.sex = sex;
        }
    }

    public long getCoin() {
        return profile != null && profile.coin != null ? profile.coin : 0;
    }

    public void setCoin(Long coin) {
        if (profile != null) {
            profile.coin = coin;
        }
    }

    public long getBeanCount() {
        return profile != null && profile.bean != null ? profile.bean : 0;
    }

    public boolean isSuperManager() {
        return profile != null && profile.issupermanager;
    }


    public UserProfile getProfile() {
        return profile;
    }


    public String getProvinceName() {
        return profile != null ? profile.provincename : null;
    }

    public String getCityName() {
        return profile != null ? profile.cityname : null;
    }

    public String getPhoto() {
        return profile != null ? profile.photo : null;
    }

    public void setPhoto(String photo) {
        if (profile != null) {
            profile.photo = photo;
        }
    }

    public void setNickName(String nick) {
        if (profile != null) {
            profile.nick = nick;
        }
    }

    public void setSexValue(Integer sex) {
        if (profile != null) {
            profile.sex = sex;
        }
    }

    /**
     * Writes both codes and both names together; the parameter order is province code, province
     * name, city code, city name.
     */
    public void setLocation(String provinceCode, String provincename, String cityCode, String cityname) {
        if (profile != null) {
            profile.provincename = provincename;
            profile.province = provinceCode;
            profile.city = cityCode;
            profile.cityname = cityname;
        }
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }


    public String getPhone() {
        return profile == null ? null : profile.phone;
    }

    public void setPhone(String phone) {
        if (profile != null) {
            profile.phone = phone;
        }
    }

    /**
     * A missing profile or status reads as 0.
     */
    public int getVerifyStatus() {
        return profile == null || profile.verifyStatus == null ? 0 : profile.verifyStatus;
    }

    public void setVerifyStatus(int status) {
        if (profile != null) {
            profile.verifyStatus = status;
        }
    }

    @Override
    public String toString() {
        // Only the brackets are printed when there is no profile.
        StringBuilder sb = new StringBuilder();
        sb.append("LocalUser[");
        if (profile != null) {
            sb.append("id=" + profile.id);
            sb.append("|loginname=" + profile.loginname);
            sb.append("|nick=" + profile.nick);
            sb.append("|token=" + profile.token);
            sb.append("|gender=" + profile.sex);
        }
        sb.append("]");
        return sb.toString();
    }
}
