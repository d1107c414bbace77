/*
 * Typed accessors for saved login state and a few counters, all kept in one shared
 * PreferenceStore. Every value except the verification-code time goes through PreferenceStore's
 * string storage, where the getter's default decides how the text is parsed back. Objects such as
 * UserBean and TransactionReminderRsp are kept as Gson JSON. Callers get the single instance from
 * getInstance, and PreferenceStore's preferences must already be assigned, since every call reads
 * or writes through it.
 */
package com.lannelio.woodata.local;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lannelio.woodata.entities.UserBean;
import com.lannelio.woodata.entities.response.TransactionReminderRsp;

import java.io.Serializable;

public class KeyValueData  implements Serializable {

    private static final String KEY_default_login_account = "default_login_account";
    private static final String KEY_default_login_password = "default_login_password";
    private static final String KEY_default_login_user = "default_login_user";
    private static final String KEY_default_login_hasPw = "default_login_haspw";
    private static final String KEY_default_login_dataComplete = "default_login_dataComplete";
    private static final String KEY_loginToken = "loginToken";
    private static final String KEY_nimToken = "nimToken";
    private static final String KEY_phone_send_verify_code_time = "phone_send_verify_code_time";
    private static final String KEY_prompt_bind_phone_everyday_first_time = "prompt_bind_phone_everyday_first_time";
    private static final String KEY_play_waiting_num = "play_waiting_num";
    private static final String KEY_TRANSACTION_REMINDER = "transaction_reminder";
    /**
     * One Gson instance is shared by all JSON reads and writes; the class itself has a single
     * instance.
     */
    Gson gson = new Gson();

    /**
     * The holder class is initialised on first access, so the JVM's class initialisation creates
     * the instance lazily without explicit locking.
     */
    public static KeyValueData getInstance() {
        return KeyValueData.KeyValueDataHolder.instance;
    }

    public String getDefaultLoginAccount() {
        return (String)PreferenceStore.PreferenceStoreHolder.instance.getValue("", KEY_default_login_account);
    }

    public String getDefaultLoginPassword() {
        return (String)PreferenceStore.PreferenceStoreHolder.instance.getValue("", KEY_default_login_password);
    }

    public boolean getIsHasPw() {
        // The flag is stored as the text "true" or "false" and parsed back; a missing key gives
        // false.
        return (boolean)PreferenceStore.PreferenceStoreHolder.instance.getValue(false, KEY_default_login_hasPw);
    }

    public boolean getIsUserInfoComplete() {
        return (boolean)PreferenceStore.PreferenceStoreHolder.instance.getValue(false, KEY_default_login_dataComplete);
    }

    public String getLoginToken() {
        return (String)PreferenceStore.PreferenceStoreHolder.instance.getValue("", KEY_loginToken);
    }

    public UserBean getLoginUser() {
        // An empty stored string means no user was saved and maps to null; setLoginUser(null)
        // stores the JSON text "null", which Gson also reads back as null.
        String loginUserStr = (String)PreferenceStore.PreferenceStoreHolder.instance.getValue("", KEY_default_login_user);
        if("".equals(loginUserStr)) {
            return null;
        }
        return gson.fromJson(loginUserStr, UserBean.class);
    }

    public String getNimToken() {
        return (String)PreferenceStore.PreferenceStoreHolder.instance.getValue("", KEY_nimToken);
    }

    public long getPhoneSendVerifyCodeTime() {
        // This key is read and written as a native long, not through getValue, so it must stay on
        // getLong and putLong; getString on it would throw ClassCastException.
        return PreferenceStore.PreferenceStoreHolder.instance.preferences.getLong(KEY_phone_send_verify_code_time, 0);
    }

    public int getPlayWaitingNum() {
        // The count is stored as decimal text and a missing key gives 0; for example,
        // setPlayWaitingNum(3) stores "3" and this returns 3.
        return (int)PreferenceStore.PreferenceStoreHolder.instance.getValue(0, KEY_play_waiting_num);
    }

    public String getPromptBindPhoneEverydayFirstTime() {
        return (String)PreferenceStore.PreferenceStoreHolder.instance.getValue("", KEY_prompt_bind_phone_everyday_first_time);
    }

    public TransactionReminderRsp getTransactionReminder() {
        String s = (String)PreferenceStore.PreferenceStoreHolder.instance.getValue("", KEY_TRANSACTION_REMINDER);
        // Both a missing key and an empty string give null without calling Gson.
        if(!TextUtils.isEmpty(s)) {
            return gson.fromJson(s, TransactionReminderRsp.class);
        }
        return null;
    }

    /**
     * Clears only the two tokens and the two flags; the account, password, saved user, counters
     * and reminder stay stored.
     */
    public void loginOut() {
        setLoginToken("");
        setNimToken("");
        setIsUserInfoComplete(false);
        setIsHasPw(false);
    }

    public void setDefaultLoginAccount(String value) {
        PreferenceStore.PreferenceStoreHolder.instance.putValue(value, KEY_default_login_account);
    }

    public void setDefaultLoginPassword(String value) {
        PreferenceStore.PreferenceStoreHolder.instance.putValue(value, KEY_default_login_password);
    }

    public void setIsHasPw(boolean hasPw) {
        PreferenceStore.PreferenceStoreHolder.instance.putValue(hasPw, KEY_default_login_hasPw);
    }

    public void setIsUserInfoComplete(boolean isUserInfoComplete) {
        PreferenceStore.PreferenceStoreHolder.instance.putValue(isUserInfoComplete, KEY_default_login_dataComplete);
    }

    public void setLoginToken(String value) {
        PreferenceStore.PreferenceStoreHolder.instance.putValue(value, KEY_loginToken);
    }

    public void setLoginUser(UserBean bean) {
        String value = gson.toJson(bean);
        PreferenceStore.PreferenceStoreHolder.instance.putValue(value, KEY_default_login_user);
    }

    public void setNimToken(String value) {
        PreferenceStore.PreferenceStoreHolder.instance.putValue(value, KEY_nimToken);
    }

    public void setPhoneSendVerifyCodeTime(long value) {
        // commit writes synchronously, and its success result is dropped.
        PreferenceStore.PreferenceStoreHolder.instance.preferences.edit().putLong(KEY_phone_send_verify_code_time, value).commit();
    }

    public void setPlayWaitingNum(int value) {
        PreferenceStore.PreferenceStoreHolder.instance.putValue(value, KEY_play_waiting_num);
    }

    public void setPromptBindPhoneEverydayFirstTime(String value) {
        PreferenceStore.PreferenceStoreHolder.instance.putValue(value, KEY_prompt_bind_phone_everyday_first_time);
    }

    public void setTransactionReminder(TransactionReminderRsp bean) {
        // A null bean is ignored, so an earlier reminder stays stored; this method cannot clear
        // it.
        if(bean != null) {
            String value = gson.toJson(bean);
            PreferenceStore.PreferenceStoreHolder.instance.putValue(value, KEY_TRANSACTION_REMINDER);
        }
    }


    /**
     * The constructor is private, so instances come only from the holder.
     */
    private KeyValueData() {
    }

    public static final class KeyValueDataHolder {

        public static final KeyValueData instance = new KeyValueData();

    }

}
