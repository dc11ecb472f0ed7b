/*
 * Persists a flat set of named string values, such as employee, login, company, menu title, link,
 * image and permission entries, in one app-private SharedPreferences file so they survive app
 * restarts. Each value has a key constant, a setter that puts the string through one shared editor
 * and commits it at once, and a getter that reads it back with an empty string as the fallback.
 * Each setter and getter pair touches only its own key, and nothing links one value to another.
 * The only order the code needs is that the object is constructed first, because the constructor
 * creates both the store and the editor. Instances built on the same file name read and write the
 * same stored data, so a value set through one instance is seen through another.
 */
package ek.datalytics.vjvupkeep.Common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Each new instance gets its own editor but reads and writes the same store as every other
 * instance.
 */
public class AppPreference
{

    /**
     * Each constant is the literal key one value is stored under. Keys are case-sensitive and all
     * key strings here are distinct. Changing a key string leaves any value already saved under
     * the old key unreachable, so the getter returns "" until the value is set again.
     */
    public static final String KEY_LOGINID = "logid";
    public static final String KEY_STATUS="status";
    public static final String KEY_EMPNAME="empname";
    public static final String KEY_EMPID="empid";
    public static final String KEY_EMPTYPEID="emptypeid";
    public static final String KEY_EMPCODE="empcode";
    public static final String KEY_DesignationID="DesignationID";
    public static final String KEY_IS_ADMIN="isadmin";
    public static final String KEY_DUTYLOCTYPEID ="dutyloctypeid";
    public static final String KEY_DUTYLOCID ="dutylocid";
    public static final String KEY_DUTYLOC ="dutyloc";
    public static final String KEY_METHODID ="locmethodid";
    public static final String KEY_METHODVALUE ="locmethodvalue";
    /**
     * Held as plain text in the private file, like every other value here.
     */
    public static final String KEY_TOKEN ="accesstoken";
    public static final String KEY_TIMEIN_LOGIN_STATUS ="loginstatus";
    public static final String KEY_PROCESS_STATUS="processstatus";
    public static final String KEY_PROCESS_DATE="processdate";
    public static final String KEY_LOGIN_DATE="logindate";
    public static final String KEY_COMPANY_ID ="companyid";

    /**
     * Slot n of the titles, URLs and images uses three separate keys, so setting title3 leaves
     * url3 and img3 unchanged. No method checks that the three entries of one slot are filled
     * together.
     */
    public static final String KEY_IS_TITLE_1 ="title1";
    public static final String KEY_IS_TITLE_2 ="title2";
    public static final String KEY_IS_TITLE_3 ="title3";
    public static final String KEY_IS_TITLE_4 ="title4";
    public static final String KEY_IS_TITLE_5 ="title5";
    public static final String KEY_IS_TITLE_6 ="title6";
    public static final String KEY_IS_TITLE_7 ="title7";
    public static final String KEY_IS_TITLE_8 ="title8";
    public static final String KEY_IS_TITLE_9 ="title9";
    public static final String KEY_IS_TITLE_10 ="title10";

    public static final String KEY_IS_URL_1 ="url1";
    public static final String KEY_IS_URL_2 ="url2";
    public static final String KEY_IS_URL_3 ="url3";
    public static final String KEY_IS_URL_4 ="url4";
    public static final String KEY_IS_URL_5 ="url5";
    public static final String KEY_IS_URL_6 ="url6";
    public static final String KEY_IS_URL_7 ="url7";
    public static final String KEY_IS_URL_8 ="url8";
    public static final String KEY_IS_URL_9 ="url9";
    public static final String KEY_IS_URL_10 ="url10";

    public static final String KEY_IMG_1 ="img1";
    public static final String KEY_IMG_2 ="img2";
    public static final String KEY_IMG_3 ="img3";
    public static final String KEY_IMG_4 ="img4";
    public static final String KEY_IMG_5 ="img5";
    public static final String KEY_IMG_6 ="img6";
    public static final String KEY_IMG_7 ="img7";
    public static final String KEY_IMG_8 ="img8";
    public static final String KEY_IMG_9 ="img9";
    public static final String KEY_IMG_10 ="img10";

    public static final String KEY_VersionCode="VersionCode";
    public static final String KEY_CompanyCode ="CompanyCode";
    public static final String KEY_CompanyName ="CompanyName";
    public static final String KEY_ImgUrl="ImgUrl";

    /**
     * Flag-like entries are still plain strings. Nothing here parses or validates them, so callers
     * must compare against the exact text that was saved, and an unset flag reads as "".
     */
    public static final String KEY_ShowSchedule="ShowSchedule";
    public static final String KEY_AllowAttendance="AllowAttendance";
    public static final String KEY_AllowEvent="AllowEvent";
    public static final String KEY_AllowLead="AllowLead";
    public static final String KEY_AllowPayroll="AllowPayroll";
    public static final String KEY_AllowSchedule="AllowSchedule";
    public static final String KEY_AllowTask="AllowTask";
    public static final String KEY_AdminURL="AdminURL";
    public static final String KEY_NOTIFICATION="Notification";



    /**
     * Public and not final, so other code can read from it directly, bypassing the getters' ""
     * fallback, or reassign it.
     */
    public SharedPreferences sharedPreferences;
    /**
     * One editor, created once, serves every setter for the life of the object. An editor collects
     * puts until commit, so a change queued on it directly by other code is also written by the
     * next setter's commit.
     */
    public SharedPreferences.Editor prefsEditor;

    /**
     * The context must be non-null because getSharedPreferences is called on it at once. Any
     * context of the same app reaches the same file.
     */
    public AppPreference(Context context) {
        // Private to this app. The file name is the storage identity, and a different name starts
        // from an empty store.
        this.sharedPreferences = context.getSharedPreferences("Creativemindsoftware", Context.MODE_PRIVATE);
        // Both fields are set before any accessor can run, so the setters rely on prefsEditor
        // existing.
        prefsEditor = sharedPreferences.edit();
    }
    /**
     * Put then commit: commit writes to storage on the calling thread before returning, so the
     * value is stored once the call returns.
     */
    public void setStatus(String status)
    {
        prefsEditor.putString(KEY_STATUS, status);
        prefsEditor.commit();
    }
    /**
     * Returns the stored string, or "" when the key was never set or was removed. A caller cannot
     * tell an unset key from one explicitly set to "".
     */
    public String getStatus()
    {
        // sharedPreferences is public and non-final, so outside code can set it to null; this
        // guard returns "" in that case instead of throwing.
        if (sharedPreferences != null) {
            // If other code stores a non-string value under this key through the public editor,
            // getString throws ClassCastException.
            return sharedPreferences.getString(KEY_STATUS, "");
        } else
            return "";
    }
    /**
     * Passing null removes the key, since putString with null is the same as remove. Example:
     * after setLoginid("abc"), getLoginid returns "abc"; after setLoginid(null), it returns "".
     */
    public void setLoginid(String loginid) {
        prefsEditor.putString(KEY_LOGINID, loginid);
        prefsEditor.commit();
    }

    public String getLoginid() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_LOGINID, "");
        } else
            return "";
    }
    /**
     * The parameter is stored under the empname key exactly as given, with no trimming or checks,
     * so leading or trailing spaces are kept.
     */
    public void setEmpname(String username) {
        prefsEditor.putString(KEY_EMPNAME,username);
        prefsEditor.commit();
    }

    public String getEmpname() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_EMPNAME, "");
        } else
            return "";
    }

    /**
     * IDs are kept as strings, so "007" and "7" are stored and returned as different values;
     * nothing converts them to numbers.
     */
    public void setEmpID(String empid) {
        prefsEditor.putString(KEY_EMPID,empid);
        prefsEditor.commit();
    }

    public String getEmpID() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_EMPID, "");
        } else
            return "";
    }

    /**
     * Overwrites any earlier value; only the last write for a key is kept.
     */
    public void setEmpTypeID(String emptypeid) {
        prefsEditor.putString(KEY_EMPTYPEID,emptypeid);
        prefsEditor.commit();
    }

    public String getEmpTypeID() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_EMPTYPEID, "");
        } else
            return "";
    }

    public void setEmpcode(String empcode) {
        prefsEditor.putString(KEY_EMPCODE,empcode);
        prefsEditor.commit();
    }

    public String getEmpcode() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_EMPCODE, "");
        } else
            return "";
    }

    /**
     * Stored under the mixed-case key "DesignationID", which is distinct from any lower-case
     * spelling.
     */
    public void setDesignationID(String designation) {
        prefsEditor.putString(KEY_DesignationID,designation);
        prefsEditor.commit();
    }

    public String getDesignationID() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_DesignationID, "");
        } else
            return "";
    }


    /**
     * Pairs with getDutyloctypeid, whose name is cased differently; both use KEY_DUTYLOCTYPEID.
     */
    public void setDutyLocTypeId(String dutyloctypeid)
    {
        prefsEditor.putString(KEY_DUTYLOCTYPEID,dutyloctypeid);
        prefsEditor.commit();
    }

    public String getDutyloctypeid() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_DUTYLOCTYPEID, "");
        } else
            return "";
    }
    /**
     * Independent of setDutyloc: the two keys differ only by the id suffix, so setting one does
     * not update the other.
     */
    public void setDutylocid(String dutylocid)
    {
        prefsEditor.putString(KEY_DUTYLOCID,dutylocid);
        prefsEditor.commit();
    }

    public String getDutylocid() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_DUTYLOCID, "");
        } else
            return "";
    }

    public void setDutyloc(String dutyloc)
    {
        prefsEditor.putString(KEY_DUTYLOC,dutyloc);
        prefsEditor.commit();
    }

    public String getDutyloc() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_DUTYLOC, "");
        } else
            return "";
    }

    /**
     * Written under "locmethodid"; setMethodValue uses the separate key "locmethodvalue".
     */
    public void setMethodID(String methodid) {
        prefsEditor.putString(KEY_METHODID,methodid);
        prefsEditor.commit();
    }

    public String getMethodID() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_METHODID, "");
        } else
            return "";
    }

    public void setMethodValue(String methodname) {
        prefsEditor.putString(KEY_METHODVALUE,methodname);
        prefsEditor.commit();
    }

    public String getMethodValue() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_METHODVALUE, "");
        } else
            return "";
    }
    /**
     * getToken returns this value until another value is set, or until null is passed, which
     * removes the key.
     */
    public void setToken(String token)
    {
        prefsEditor.putString(KEY_TOKEN,token);
        prefsEditor.commit();
    }

    public String getToken() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_TOKEN, "");
        } else
            return "";
    }

    /**
     * Stored as whatever string the caller passes, with no format enforced, so any later
     * comparison must use the same format that was used when writing.
     */
    public void setLoginDate(String logindate)
    {
        prefsEditor.putString(KEY_LOGIN_DATE,logindate);
        prefsEditor.commit();
    }

    public String getLoginDate() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_LOGIN_DATE, "");
        } else
            return "";
    }

    /**
     * Uses the key "loginstatus", which is separate from the value written by setStatus.
     */
    public void setTimeInLoginStatus(String loginstatus)
    {
        prefsEditor.putString(KEY_TIMEIN_LOGIN_STATUS,loginstatus);
        prefsEditor.commit();
    }

    public String getTimeInLoginStatus() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_TIMEIN_LOGIN_STATUS, "");
        } else
            return "";
    }

    /**
     * Status and date are separate keys written by separate commits. Updating both takes two
     * calls, so if the process stops between them, one can be new and the other old.
     */
    public void setProcessStatus(String processstatus)
    {
        prefsEditor.putString(KEY_PROCESS_STATUS,processstatus);
        prefsEditor.commit();
    }

    public String getProcessStatus() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_PROCESS_STATUS, "");
        } else
            return "";
    }

    public void setProcessDate(String processdate)
    {
        prefsEditor.putString(KEY_PROCESS_DATE,processdate);
        prefsEditor.commit();
    }

    public String getProcessDate() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_PROCESS_DATE, "");
        } else
            return "";
    }
    /**
     * The company ID, company code and company name are three distinct keys, "companyid",
     * "CompanyCode" and "CompanyName"; setting one leaves the others as they were.
     */
    public void setCompanyID(String companyid) {
        prefsEditor.putString(KEY_COMPANY_ID,companyid);
        prefsEditor.commit();
    }
    public String getCompanyID() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_COMPANY_ID, "");
        } else
            return "";
    }

    /**
     * Stored as a string, not a boolean; an unset value reads as "".
     */
    public void setIsAdmin(String isadmin) {
        prefsEditor.putString(KEY_IS_ADMIN,isadmin);
        prefsEditor.commit();
    }
    public String getIsAdmin() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_IS_ADMIN, "");
        } else
            return "";
    }


    /**
     * Each slot setter writes one fixed key and takes no index, so an eleventh slot would need a
     * new key constant and a new setter and getter pair.
     */
    public void setTitle1(String title1) {
        prefsEditor.putString(KEY_IS_TITLE_1,title1);
        prefsEditor.commit();
    }
    /**
     * Example: if only setTitle1("Home") was ever called, getTitle1 returns "Home" and getTitle2
     * returns "".
     */
    public String getTitle1() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_IS_TITLE_1, "");
        } else
            return "";
    }
    public void setTitle2(String title2) {
        prefsEditor.putString(KEY_IS_TITLE_2,title2);
        prefsEditor.commit();
    }
    public String getTitle2() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_IS_TITLE_2, "");
        } else
            return "";
    }

    public void setTitle3(String title3) {
        prefsEditor.putString(KEY_IS_TITLE_3,title3);
        prefsEditor.commit();
    }
    public String getTitle3() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_IS_TITLE_3, "");
        } else
            return "";
    }

    public void setTitle4(String title4) {
        prefsEditor.putString(KEY_IS_TITLE_4,title4);
        prefsEditor.commit();
    }
    public String getTitle4() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_IS_TITLE_4, "");
        } else
            return "";
    }

    public void setTitle5(String title5) {
        prefsEditor.putString(KEY_IS_TITLE_5,title5);
        prefsEditor.commit();
    }
    public String getTitle5() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_IS_TITLE_5, "");
        } else
            return "";
    }

    public void setTitle6(String title6) {
        prefsEditor.putString(KEY_IS_TITLE_6,title6);
        prefsEditor.commit();
    }
    public String getTitle6() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_IS_TITLE_6, "");
        } else
            return "";
    }

    public void setTitle7(String title7) {
        prefsEditor.putString(KEY_IS_TITLE_7,title7);
        prefsEditor.commit();
    }
    public String getTitle7() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_IS_TITLE_7, "");
        } else
            return "";
    }

    public void setTitle8(String title8) {
        prefsEditor.putString(KEY_IS_TITLE_8,title8);
        prefsEditor.commit();
    }
    public String getTitle8() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_IS_TITLE_8, "");
        } else
            return "";
    }

    public void setTitle9(String title9) {
        prefsEditor.putString(KEY_IS_TITLE_9,title9);
        prefsEditor.commit();
    }
    public String getTitle9() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_IS_TITLE_9, "");
        } else
            return "";
    }

    public void setTitle10(String title10) {
        prefsEditor.putString(KEY_IS_TITLE_10,title10);
        prefsEditor.commit();
    }
    public String getTitle10() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_IS_TITLE_10, "");
        } else
            return "";
    }

    /**
     * Writes "url1" only; the title and image of slot 1 stay as they were.
     */
    public void setURL1(String url1) {
        prefsEditor.putString(KEY_IS_URL_1,url1);
        prefsEditor.commit();
    }
    public String getURL1() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_IS_URL_1, "");
        } else
            return "";
    }
    public void setURL2(String url2) {
        prefsEditor.putString(KEY_IS_URL_2,url2);
        prefsEditor.commit();
    }
    public String getURL2() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_IS_URL_2, "");
        } else
            return "";
    }

    public void setURL3(String url3) {
        prefsEditor.putString(KEY_IS_URL_3,url3);
        prefsEditor.commit();
    }
    public String getURL3() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_IS_URL_3, "");
        } else
            return "";
    }

    public void setURL4(String url4) {
        prefsEditor.putString(KEY_IS_URL_4,url4);
        prefsEditor.commit();
    }
    public String getURL4() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_IS_URL_4, "");
        } else
            return "";
    }

    public void setURL5(String url5) {
        prefsEditor.putString(KEY_IS_URL_5,url5);
        prefsEditor.commit();
    }
    public String getURL5() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_IS_URL_5, "");
        } else
            return "";
    }

    public void setURL6(String url6) {
        prefsEditor.putString(KEY_IS_URL_6,url6);
        prefsEditor.commit();
    }
    public String getURL6() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_IS_URL_6, "");
        } else
            return "";
    }

    public void setURL7(String url7) {
        prefsEditor.putString(KEY_IS_URL_7,url7);
        prefsEditor.commit();
    }
    public String getURL7() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_IS_URL_7, "");
        } else
            return "";
    }
    public void setURL8(String url8) {
        prefsEditor.putString(KEY_IS_URL_8,url8);
        prefsEditor.commit();
    }
    public String getURL8() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_IS_URL_8, "");
        } else
            return "";
    }

    public void setURL9(String url9) {
        prefsEditor.putString(KEY_IS_URL_9,url9);
        prefsEditor.commit();
    }
    public String getURL9() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_IS_URL_9, "");
        } else
            return "";
    }

    public void setURL10(String url10) {
        prefsEditor.putString(KEY_IS_URL_10,url10);
        prefsEditor.commit();
    }
    public String getURL10() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_IS_URL_10, "");
        } else
            return "";
    }
    /**
     * Image slots use the keys "img1" to "img10", which are separate from the single "ImgUrl"
     * entry written by setImageURL.
     */
    public void setIMG1(String img1) {
        prefsEditor.putString(KEY_IMG_1,img1);
        prefsEditor.commit();
    }
    public String getIMG1() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_IMG_1, "");
        } else
            return "";
    }

    public void setIMG2(String img2) {
        prefsEditor.putString(KEY_IMG_2,img2);
        prefsEditor.commit();
    }
    public String getIMG2() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_IMG_2, "");
        } else
            return "";
    }

    public void setIMG3(String img3) {
        prefsEditor.putString(KEY_IMG_3,img3);
        prefsEditor.commit();
    }
    public String getIMG3() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_IMG_3, "");
        } else
            return "";
    }
    public void setIMG4(String img4) {
        prefsEditor.putString(KEY_IMG_4,img4);
        prefsEditor.commit();
    }
    public String getIMG4() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_IMG_4, "");
        } else
            return "";
    }
    public void setIMG5(String img5) {
        prefsEditor.putString(KEY_IMG_5,img5);
        prefsEditor.commit();
    }
    public String getIMG5() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_IMG_5, "");
        } else
            return "";
    }
    public void setIMG6(String img6) {
        prefsEditor.putString(KEY_IMG_6,img6);
        prefsEditor.commit();
    }
    public String getIMG6() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_IMG_6, "");
        } else
            return "";
    }
    public void setIMG7(String img7) {
        prefsEditor.putString(KEY_IMG_7,img7);
        prefsEditor.commit();
    }
    public String getIMG7() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_IMG_7, "");
        } else
            return "";
    }
    public void setIMG8(String img8) {
        prefsEditor.putString(KEY_IMG_8,img8);
        prefsEditor.commit();
    }
    public String getIMG8() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_IMG_8, "");
        } else
            return "";
    }
    public void setIMG9(String img9) {
        prefsEditor.putString(KEY_IMG_9,img9);
        prefsEditor.commit();
    }
    public String getIMG9() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_IMG_9, "");
        } else
            return "";
    }

    public void setIMG10(String img10) {
        prefsEditor.putString(KEY_IMG_10,img10);
        prefsEditor.commit();
    }
    public String getIMG10() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_IMG_10, "");
        } else
            return "";
    }

    /**
     * Each setter commits alone, so setting the name and the code takes two separate writes to
     * storage.
     */
    public void setCompanyName(String CompanyName)
    {
        prefsEditor.putString(KEY_CompanyName,CompanyName);
        prefsEditor.commit();
    }
    public String getCompanyName() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_CompanyName, "");
        } else
            return "";
    }

    public void setCompanyCode(String Companycode)
    {
        prefsEditor.putString(KEY_CompanyCode,Companycode);
        prefsEditor.commit();
    }
    public String getCompanyCode() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_CompanyCode, "");
        } else
            return "";
    }

    /**
     * Stored under "ImgUrl", independent of the ten numbered image slots.
     */
    public void setImageURL(String imageURL) {
        prefsEditor.putString(KEY_ImgUrl, imageURL);
        prefsEditor.commit();
    }
    public String getImageURL() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_ImgUrl, "");
        } else
            return "";
    }

    /**
     * Separate from AllowSchedule; the two keys are stored and read independently.
     */
    public void setShowSchedule(String ShowSchedule)
    {
        prefsEditor.putString(KEY_ShowSchedule,ShowSchedule);
        prefsEditor.commit();
    }
    public String getShowSchedule() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_ShowSchedule, "");
        } else
            return "";
    }
    /**
     * Each Allow entry has its own key and commit; nothing keeps the entries consistent with one
     * another.
     */
    public void setAllowAttendance(String AllowAttendance)
    {
        prefsEditor.putString(KEY_AllowAttendance,AllowAttendance);
        prefsEditor.commit();
    }
    public String getAllowAttendance() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_AllowAttendance, "");
        } else
            return "";
    }

    public void setAllowEvent(String AllowEvent)
    {
        prefsEditor.putString(KEY_AllowEvent,AllowEvent);
        prefsEditor.commit();
    }
    public String getAllowEvent() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_AllowEvent, "");
        } else
            return "";
    }

    public void setAllowLead(String AllowLead)
    {
        prefsEditor.putString(KEY_AllowLead,AllowLead);
        prefsEditor.commit();
    }
    public String getAllowLead() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_AllowLead, "");
        } else
            return "";
    }

    public void setAllowPayroll(String AllowPayroll)
    {
        prefsEditor.putString(KEY_AllowPayroll,AllowPayroll);
        prefsEditor.commit();
    }
    public String getAllowPayroll() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_AllowPayroll, "");
        } else
            return "";
    }

    public void setAllowSchedule(String AllowSchedule)
    {
        prefsEditor.putString(KEY_AllowSchedule,AllowSchedule);
        prefsEditor.commit();
    }
    public String getAllowSchedule() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_AllowSchedule, "");
        } else
            return "";
    }

    public void setAllowTask(String AllowTask)
    {
        prefsEditor.putString(KEY_AllowTask,AllowTask);
        prefsEditor.commit();
    }
    public String getAllowTask() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_AllowTask, "");
        } else
            return "";
    }

    /**
     * Stored under "AdminURL"; no URL format is checked on write or read.
     */
    public void setAdminURL(String AdminURL)
    {
        prefsEditor.putString(KEY_AdminURL,AdminURL);
        prefsEditor.commit();
    }
    public String getAdminURL() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_AdminURL, "");
        } else
            return "";
    }
    /**
     * Stored under the key "Notification", whose spelling differs from the method name; keep the
     * constant unchanged or saved values become unreachable.
     */
    public void setNotificationURL(String NotificationURL)
    {
        prefsEditor.putString(KEY_NOTIFICATION,NotificationURL);
        prefsEditor.commit();
    }
    /**
     * Returns "" when no notification value has been saved.
     */
    public String getNotificationURL() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(KEY_NOTIFICATION, "");
        } else
            return "";
    }



}
