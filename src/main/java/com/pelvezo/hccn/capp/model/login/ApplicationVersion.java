/*
 * Holds the version data the server reports: a download link, a version name, and integer major
 * and minor numbers. Only the two numbers have setters, and toString prints all four fields.
 */
package com.pelvezo.hccn.capp.model.login;

public class ApplicationVersion {

    private String mAppLink;
    private String mVersionName;
    /**
     * Both numbers default to 0 until set, and AppVersionDataManager compares them with the
     * build's own version.
     */
    private int mMinorVersion;
    private int mMajorVersion;

    public String getAppLink() {
        return mAppLink;
    }

    public int getMinorVersion() {
        return mMinorVersion;
    }

    public void setMinorVersion(int pMinorVersion) {
        mMinorVersion = pMinorVersion;
    }

    public int getMajorVersion() {
        return mMajorVersion;
    }

    public void setMajorVersion(int pMajorVersion) {
        mMajorVersion = pMajorVersion;
    }

    @Override
    public String toString() {
        return "ApplicationVersion{" +
                "mAppLink='" + mAppLink + '\'' +
                ", mVersionName='" + mVersionName + '\'' +
                ", mMinorVersion=" + mMinorVersion +
                ", mMajorVersion=" + mMajorVersion +
                '}';
    }
}
