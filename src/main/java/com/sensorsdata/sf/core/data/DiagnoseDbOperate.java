/*
 * Writes, deletes and reads diagnostic records through a ContentResolver, using the diagnose URI
 * from SFDbParams. insert stamps each row with the current time. deletePre later uses that time to
 * drop rows older than thirty days, and deleteData removes rows by an id list. The query overloads
 * pass the resolver and params to DiagnoseDbOperateUtils, with select set to false when it is not
 * given.
 */
package com.sensorsdata.sf.core.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SALog;
import com.sensorsdata.sf.core.SFContextManger;
import com.sensorsdata.sf.core.utils.DiagnoseDbOperateUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class DiagnoseDbOperate implements IDiagnoseDbOperate {

    ContentResolver contentResolver;
    SFDbParams mDbParams;

    public DiagnoseDbOperate(Context contex, SFDbParams dbParams) {
        this.contentResolver = contex.getContentResolver();
        this.mDbParams = dbParams;
    }

    public void insert(String userId, String state, String info, String entityId, String entityType, String journeyId) {

        // Returns before the row is built, so while diagnostics collection is disabled nothing is
        // written.
        if(SFContextManger.getInstance().isDisableDiagnosticsCollection()) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("user_id", userId);
        // entity_id and journey_id are left out of the row when null or empty, while the other
        // columns are always put, even when their value is null.
        if(!TextUtils.isEmpty(entityId)) {
            cv.put("entity_id", entityId);
        }
        if(!TextUtils.isEmpty(journeyId)) {
            cv.put("journey_id", journeyId);
        }
        cv.put("state", state);
        cv.put("info", info);

        cv.put("entity_type", entityType);
        // Insert time in milliseconds, which deletePre compares against its cutoff.
        cv.put("timestamp", System.currentTimeMillis());

        contentResolver.insert(mDbParams.getmDiagnoseUri(), cv);
    }

    public void deleteData(JSONArray ids) {
        try {
            // The where clause comes from buildIds, so ids [3,7,9] give "id in (3,7,9)". A
            // JSONException while reading the array is caught and logged here, like any other
            // failure of the delete.
            this.contentResolver.delete(this.mDbParams.getmDiagnoseUri(), "id in " + this.buildIds(ids), (String[])null);
        } catch (Exception e) {
            SALog.printStackTrace(e);
        }

    }

    public void deletePre() {
        try {
            // Thirty days in milliseconds: 30*24*60*60*1000 = 2,592,000,000, which is beyond int
            // range, so the long suffixes keep the product from overflowing.
            long pre = 30L * 24L * 60L * 60L * 1000L;
            long time = System.currentTimeMillis();
            time -= pre;
            // The cutoff is passed as a string bind argument, and every row whose timestamp is
            // earlier than now minus thirty days is deleted.
            this.contentResolver.delete(this.mDbParams.getmDiagnoseUri(), "timestamp < ?", new String[]{time+""});
        } catch (Exception e) {
            SALog.printStackTrace(e);
        }

    }

    /**
     * Appends each element's string form followed by a comma, then trims the final comma and
     * closes the parenthesis. A null or empty array yields "()".
     */
    private String buildIds(JSONArray ids) throws JSONException {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("(");
        if(ids != null && ids.length() > 0) {
            for(int i = 0; i < ids.length(); ++i) {
                stringBuilder.append(ids.get(i)).append(",");
            }

            stringBuilder.replace(stringBuilder.length() - 1, stringBuilder.length(), "");
        }

        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    /**
     * Same as the three-argument form with select false.
     */
    public String[] query(int con, String tag) {

        return DiagnoseDbOperateUtils.query(con, tag, contentResolver, mDbParams, false);
    }

    public String[] query(int con, String tag, boolean select) {
        return DiagnoseDbOperateUtils.query(con, tag, contentResolver, mDbParams, select);
    }

    /**
     * Same as the three-argument form with select false.
     */
    public String[] query(long startTime, long endTime) {
        return query(startTime, endTime, false);
    }

    public String[] query(long startTime, long endTime, boolean select) {
        return DiagnoseDbOperateUtils.query(startTime, endTime, contentResolver, mDbParams, select);
    }
}
