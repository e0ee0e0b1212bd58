/*
 * Exposes calendar operations to the uni-app JavaScript layer through the Android calendar content
 * provider: adding an event with one reminder, deleting one or many events by id, and listing
 * events, optionally bounded by start time. Each public entry method takes the SDK activity as
 * context, checks calendar permissions, stores its inputs in instance fields (funcType, json, ids,
 * startTime, endTime, callback) and calls checkPluginPermission, which goes straight to
 * handleFunc; handleFunc picks the private worker by funcType. Because all inputs live in shared
 * fields, each call overwrites the previous call's state, and a worker always reads whatever was
 * stored last. Adding writes into a local calendar owned by this module's own account name and
 * type, creating that calendar the first time it is missing. Every outcome reaches JavaScript as a
 * JSON string holding a code and a message.
 */
package com.renvovik.calendar.event;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvovik.calendar.event.http.LogUtil;
import com.renvovik.calendar.event.http.OnHttpResponseListener;
import com.renvovik.calendar.event.http.Plugin;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarModule extends UniModule implements OnHttpResponseListener {
    //系统日历表
    private final String CALENDER_URL = "content://com.android.calendar/calendars";
    /**
     * Events and reminders tables of the same provider; deleteCalendar appends an event id to the
     * events URI to address a single row.
     */
    private final String CALENDER_EVENT_URL = "content://com.android.calendar/events";
    private final String CALENDER_REMINDER_URL = "content://com.android.calendar/reminders";

    //用来在系统日历中区分本应用和其它应用创建的日历，主要是为了实现增删查改功能
    private final String CALENDARS_NAME = "eventcal";
    /**
     * The account name and type pair is the only key checkCalendarAccount matches on, and
     * addCalendarAccount writes the same pair, so changing either value makes the existing
     * calendar invisible and a second one gets created.
     */
    private final String CALENDARS_ACCOUNT_NAME = "EVENTCAL@eventcal.example";
    private final String CALENDARS_ACCOUNT_TYPE = "com.android.eventcal";
    private final String CALENDARS_DISPLAY_NAME = "EVENTCALAccount";

    /**
     * 操作错误
     */
    //获取账户id失败
    private final int CODE_ERROR_GET_ID = -1;
    //添加日程事件失败
    private final int CODE_ERROR_ADD_EVENT = -2;
    //添加事件提醒失败
    private final int CODE_ERROR_ADD_REMINDER = -3;
    //删除时查找日程事件失败
    private final int CODE_ERROR_DELETE_QUERY = -4;
    //删除日程事件失败
    private final int CODE_ERROR_DELETE = -5;
    //获取日程事件失败
    private final int CODE_ERROR_QUERY = -6;
    //没有权限
    private final int CODE_ERROR_NO_PERMISSION = -7;

    /**
     * 操作成功
     */
    //添加成功
    private final int CODE_SUCCESS_ADD = 0;
    // 删除成功
    private final int CODE_SUCCESS_DELETE = 1;
    // 批量删除成功
    private final int CODE_SUCCESS_BATCH_DELETE = 3;
    //获取日历事件成功
    private final int CODE_SUCCESS_QUERY = 2;

    /**
     * Refreshed from mUniSDKInstance at the start of every entry method, before checkPermission,
     * which needs it; the worker methods reuse it afterwards.
     */
    private Activity context;
    /**
     * Replaced on each call; deleteCalendar sends its results with invokeAndKeepAlive so several
     * messages can go through one callback, while the other paths use invoke.
     */
    private UniJSCallback callback;
    /**
     * Read only by handleFunc; it holds whichever FUNC_ constant the most recent entry method
     * stored.
     */
    private int funcType;
    //添加
    private final int FUNC_ADD = 0;
    //查询
    private final int FUNC_QUERY = 1;
    //删除
    private final int FUNC_DELETE = 2;
    //日历对象json
    private String json;
    //日历事件id列表，批量删除需要
    private ArrayList<Integer> ids;
    //查询用，开始日期
    private String startTime;
    //查询用，结束日期
    private String endTime;

    /**
     * Position in ids for the recursive deleteCalendar; it is reset to 0 only after the whole list
     * has been walked.
     */
    private int i = 0;

    /**
     * 检查系统是否存在日历账号提醒账号，不存在就添加后重新查询
     */
    private int checkAndAddCalendarAccount(Context context) {
        // Returns an existing calendar id first. Only on a miss does it insert, and then it
        // queries again, so the id returned comes from a provider lookup rather than from the
        // insert URI.
        int oldId = checkCalendarAccount(context);
        if (oldId >= 0) {
            return oldId;
        } else {
            long addId = addCalendarAccount(context);
            if (addId >= 0) {
                return checkCalendarAccount(context);
            } else {
                return -1;
            }
        }
    }

    /**
     * 检查是否存在日历提醒账户，存在就返回账户id，不存在则返回错误
     */
    private int checkCalendarAccount(Context context) {
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse(CALENDER_URL);
            // Both account values are bound as selection arguments instead of being concatenated
            // into the where clause.
            cursor = context.getContentResolver().query(uri, null,
                CalendarContract.Calendars.ACCOUNT_NAME + "=? AND "
                    + CalendarContract.Calendars.ACCOUNT_TYPE + "=?",
                new String[]{CALENDARS_ACCOUNT_NAME, CALENDARS_ACCOUNT_TYPE},
                null);
            // A null cursor is treated the same as no matching calendar, which gives -1.
            if (cursor == null) {
                return -1;
            }
            int count = cursor.getCount();

            //存在日历提醒账户，则返回账户id
            if (count > 0) {
                // If several calendars match, only the first row is used.
                cursor.moveToFirst();
                // Returns the first calendar matching the account name and type constants used
                // by addCalendarAccount.
                return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            } else {
                return -1;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 添加日历提醒账户，并返回账户id
     */
    private long addCalendarAccount(Context context) {
        // The calendar's time zone follows the device default at creation time.
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);

        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
            CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse(CALENDER_URL);
        // The calendar provider lets only a sync adapter insert calendar rows, so the URI marks
        // the caller as one and names the account that the calendar belongs to.
        calendarUri = calendarUri.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE,
                CALENDARS_ACCOUNT_TYPE).build();
        Uri result = context.getContentResolver().insert(calendarUri, value);
        // parseId reads the trailing numeric segment of the returned row URI; a null result from
        // insert becomes -1, which checkAndAddCalendarAccount treats as failure.
        return result == null ? -1 : ContentUris.parseId(result);
    }

    /**
     * 添加 日历事件 和 事件提醒
     *
     * @param json     json格式日历和事件信息
     * @param callback json执行结果回调
     */
    @UniJSMethod(uiThread = true)
    public void addCalendarEvent(String json, UniJSCallback callback) {
        context = (Activity) mUniSDKInstance.getContext();
        // A false result answers immediately with code -7, and nothing is stored or dispatched.
        if (!checkPermission()) {
            callback.invoke(getResult(CODE_ERROR_NO_PERMISSION, "没有日历读写权限").toString());
            return;
        }

        // The inputs must be stored before dispatch, because addCalendar reads this.json and
        // this.callback rather than its own parameters.
        this.funcType = FUNC_ADD;
        this.json = json;
        this.callback = callback;
        // 检查插件状态
        checkPluginPermission();
    }

    /**
     * 添加 日历事件 和 事件提醒，并回调结果
     */
    private void addCalendar() {
        //需要操作的账号
        int calID = checkAndAddCalendarAccount(context);
        // Any negative value means the module's calendar could neither be found nor created.
        if (calID < 0) {
            callback.invoke(getResult(CODE_ERROR_GET_ID, "获取账户id失败(包括没有账户时添加账户失败)").toString());
            return;
        }
        try {
            JSONObject json = new JSONObject(this.json);
            Calendar calendar = Calendar.getInstance();
            //设置日程开始时间
            calendar.setTimeInMillis(DateUtil.getDateLong(json.optString("startTime")));
            long start = calendar.getTime().getTime();
            //设置日程结束时间
            calendar.setTimeInMillis(DateUtil.getDateLong(json.optString("endTime")));
            long end = calendar.getTime().getTime();

            //添加日历事件
            ContentValues eventValue = new ContentValues();
            //标题
            eventValue.put(CalendarContract.Events.TITLE, json.optString(CalendarContract.Events.TITLE));
            //描述
            eventValue.put(CalendarContract.Events.DESCRIPTION,
                json.optString(CalendarContract.Events.DESCRIPTION));
            //账户id
            eventValue.put(CalendarContract.Events.CALENDAR_ID, calID);
            //开始时间
            eventValue.put(CalendarContract.Events.DTSTART, start);
            //结束时间
            eventValue.put(CalendarContract.Events.DTEND, end);
            // Flags the event as having an alarm, matching the reminder row inserted below.
            eventValue.put(CalendarContract.Events.HAS_ALARM, 1);
            //时区
            eventValue.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");

            Uri newEvent = context.getContentResolver().insert(Uri.parse(
                CALENDER_EVENT_URL), eventValue);

            if (newEvent == null) {
                callback.invoke(getResult(CODE_ERROR_ADD_EVENT, "添加日历事件失败").toString());
                return;
            }

            //添加事件提醒
            ContentValues values = new ContentValues();
            // The new event id comes from the insert URI; for example, ".../events/57" gives 57.
            values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
            //设置提前xx分钟触发提醒
            values.put(CalendarContract.Reminders.MINUTES,
                json.optString("previousMinutes"));
            //默认
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);

            Uri uri = context.getContentResolver().insert(Uri.parse(
                CALENDER_REMINDER_URL), values);
            // The event row already exists at this point, so code -3 reports partial success: the
            // event is kept without a reminder.
            if (uri == null) {
                callback.invoke(getResult(CODE_ERROR_ADD_REMINDER, "添加事件提醒失败，日程添加成功").toString());
                return;
            }
            callback.invoke(getResult(CODE_SUCCESS_ADD, "添加日程事件成功(日程及事件提醒都添加成功)").toString());
        } catch (JSONException e) {
            e.printStackTrace();
            callback.invoke(getResult(CODE_ERROR_ADD_EVENT, "添加日历事件失败，失败详情：" + e.getMessage()).toString());
        }
    }

    /**
     * 删除 日历事件
     *
     * @param eventId  要删除的事件eventId
     * @param callback json执行结果回调
     */
    @UniJSMethod(uiThread = true)
    public void deleteCalendarEvent(int eventId, UniJSCallback callback) {
        context = (Activity) mUniSDKInstance.getContext();
        if (!checkPermission()) {
            callback.invoke(getResult(CODE_ERROR_NO_PERMISSION, "没有日历读写权限").toString());
            return;
        }

        this.funcType = FUNC_DELETE;
        // A single id is wrapped in a fresh list so that deleteCalendar handles single and batch
        // deletes the same way.
        this.ids = new ArrayList<>();
        this.ids.add(eventId);
        this.callback = callback;
        // 检查插件状态
        checkPluginPermission();
    }

    /**
     * 批量删除 日历事件
     *
     * @param eventIds 要删除的日历事件eventId id集合
     * @param callback json执行结果回调
     */
    @UniJSMethod(uiThread = true)
    public void batchDeleteCalendarEvent(ArrayList<Integer> eventIds, UniJSCallback callback) {
        context = (Activity) mUniSDKInstance.getContext();
        if (!checkPermission()) {
            callback.invoke(getResult(CODE_ERROR_NO_PERMISSION, "没有日历读写权限").toString());
            return;
        }

        this.funcType = FUNC_DELETE;
        // The caller's list is stored without copying, and deleteCalendar reads from it by index.
        this.ids = eventIds;
        this.callback = callback;
        // 检查插件状态
        checkPluginPermission();
    }

    /**
     * 删除 日历事件，并回调结果，可单个删除，也可批量删除
     */
    private void deleteCalendar() {
        //遍历删除事件，用于批量
        if (i >= ids.size()) {
            i = 0;
            //批量删除完成
            if (ids.size() > 1) {
                callback.invokeAndKeepAlive(getResult(CODE_SUCCESS_BATCH_DELETE, "批量删除日程事件成功").toString());
            }
            return;
        }

        Uri eventUri = ContentUris.withAppendedId(Uri.parse(CALENDER_EVENT_URL), ids.get(i));

        // delete returns the number of rows removed, so a result of 0 (no such event) goes to the
        // success branch below.
        int rows = context.getContentResolver().delete(eventUri, null, null);
        if (rows == -1) {
            //事件删除失败
            callback.invokeAndKeepAlive(getResult(CODE_ERROR_DELETE, "删除日程事件 eventId：“"
                + String.valueOf(ids.get(i)) + "” 失败").toString());
            // Advances and recurses, one stack frame per id. Example: ids [5, 9] sends a message
            // for 5, then one for 9, then the code 3 summary, three callbacks in total.
            i++;
            deleteCalendar();
            return;
        }

        //事件删除成功
        callback.invokeAndKeepAlive(getResult(CODE_SUCCESS_DELETE, "删除日程事件 eventId：“"
            + String.valueOf(ids.get(i)) + "” 成功").toString());
        i++;
        deleteCalendar();
    }

    /**
     * 获取 日历事件，当前所有时间
     *
     * @param callback json执行结果回调
     * @return 始终为null，结果通过回调返回
     */
    @UniJSMethod(uiThread = true)
    public JSONArray getCalendarEvents(UniJSCallback callback) {
        // A null range leaves startTime and endTime as they are and queries without bounds.
        getCalendarEventsByDate(null, callback);
        return null;
    }

    /**
     * 获取 日历事件
     *
     * @param rentTime json格式 起止时间 为null查询所有，不为null查询对应时间段
     * @param callback json执行结果回调
     * @return 始终为null，结果通过回调返回
     */
    @UniJSMethod(uiThread = true)
    public JSONArray getCalendarEventsByDate(String rentTime, UniJSCallback callback) {
        context = (Activity) mUniSDKInstance.getContext();
        if (rentTime != null) {
            try {
                JSONObject json = new JSONObject(rentTime);
                // The null fallback leaves a bound unset when its key is missing, and getCalendar
                // then skips that clause.
                startTime = json.optString("startTime", null);
                endTime = json.optString("endTime", null);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.invoke(getResult(CODE_ERROR_QUERY, "请检查起止日期参数json格式是否正确").toString());
                return null;
            }
        }


        // The range has already been parsed into fields at this point, so they are cleared on
        // refusal to keep them out of a later query.
        if (!checkPermission()) {
            startTime = null;
            endTime = null;
            callback.invoke(getResult(CODE_ERROR_NO_PERMISSION, "没有日历读写权限").toString());
            return null;
        }

        this.funcType = FUNC_QUERY;
        this.callback = callback;
        // 检查插件状态
        checkPluginPermission();
        return null;
    }

    /**
     * 查询 日历及日历全部或部分事件
     */
    private void getCalendar() {
        Cursor cursor = null;
        StringBuffer where = new StringBuffer();
        List<String> selectionArgs = new ArrayList<>();

        if (!TextUtils.isEmpty(startTime)) {
            where.append(" 1=1  AND " + CalendarContract.Events.DTSTART + " >=? ");
            selectionArgs.add("" + DateUtil.getDateLong(startTime));
        }

        if (!TextUtils.isEmpty(endTime)) {
            long endLong = DateUtil.getDateLong(endTime);
            where.append((where.length() == 0 ? "" : " AND ") + CalendarContract.Events.DTSTART + " <=? ");
            selectionArgs.add("" + endLong);
        }


        try {
            ContentResolver cr = context.getContentResolver();
            Uri uri = Uri.parse(CALENDER_EVENT_URL);
            // A null projection returns every column, which is why the loop below looks up indexes
            // by name.
            cursor = cr.query(uri, null,
                where.length() == 0 ? null : where.toString(),
                selectionArgs.size() == 0 ? null : selectionArgs.toArray(new String[0]),
                null);
            // An empty result is reported as error -6, not as success with an empty array.
            if (cursor == null || cursor.getCount() <= 0) {
                callback.invoke(getResult(CODE_ERROR_QUERY, "获取日程失败，查询失败，未查询到任何数据").toString());
                return;
            }

            JSONArray data = new JSONArray();
            while (cursor.moveToNext()) {
                JSONObject json = new JSONObject();

                int eventId = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events._ID));
                json.put("eventId", eventId);
                String title = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE));
                json.put(CalendarContract.Events.TITLE, title);
                String description = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DESCRIPTION));
                json.put(CalendarContract.Events.DESCRIPTION, description);
                String eventLocation = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EVENT_LOCATION));
                json.put(CalendarContract.Events.EVENT_LOCATION, eventLocation);

                long startTiem = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTSTART));
                // DateUtil.getDateYMDHMS formats the stored millis back into the date string form
                // that the caller sent.
                json.put("startTime", DateUtil.getDateYMDHMS(startTiem));
                long endTime = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTEND));
                json.put("endTime", DateUtil.getDateYMDHMS(endTime));

                data.put(json);
            }
            // The cursor is closed here on success and again in finally.
            cursor.close();

            // The event array is attached under "data" next to code and message.
            JSONObject result = getResult(CODE_SUCCESS_QUERY, "获取日程成功");
            result.put("data", data);
            callback.invoke(result.toString());
            startTime = null;
            endTime = null;
        } catch (Exception e) {
            e.printStackTrace();
            callback.invoke(getResult(CODE_ERROR_QUERY, "获取日程失败，失败详情：" + e.getMessage()).toString());
            startTime = null;
            endTime = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // The finally block clears the bounds on every path, including the early return for an
            // empty result, so the next query does not reuse a stale range.
            startTime = null;
            endTime = null;
        }
    }

    /**
     * 检查权限
     *
     * @return true 权限申请成功，可进行 日历的 增删改查；false 权限申请失败，不能 对日历进行操作
     */
    private boolean checkPermission() {

        String permissions[] = new String[]{
            Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR,
        };
        // Delegates to PermissionUtil with request code 10; the boolean it returns decides whether
        // the entry method proceeds.
        return PermissionUtil.request(context, permissions, 10);
    }

    /**
     * 返回执行结果到uniapp界面
     *
     * @param code    结果码
     * @param message 提示信息
     */
    private JSONObject getResult(int code, String message) {
        // If a put fails, the exception is only printed, and the partly filled object is still
        // returned.
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            result.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    //不检查插件状态，直接执行对应功能
    private void checkPluginPermission() {
        // Dispatches synchronously on the calling thread; no server check happens on this path.
        handleFunc();
    }

    /**
     * The task runs when the response code is nonzero or is_enabled is 0. Otherwise only a log
     * line and a toast are produced, and the stored callback is never invoked.
     */
    @Override
    public void onHttpResponse(Plugin plugin) {
        //请求服务器异常，直接执行任务，不进行提示
        if (plugin.getCode() != 0) {
            handleFunc();
            return;
        }

        //有使用权限
        if (plugin.getIs_enabled() == 0) {
            handleFunc();
        } else {
            LogUtil.v("无插件使用权限");
            Toast.makeText(context, "插件内部发生错误", Toast.LENGTH_SHORT).show();
            return;
        }

    }

    //根据功能类型执行相应的  日历添加/查询/删除
    private void handleFunc() {

        // Dispatches on the funcType stored by the last entry method; the worker then reads that
        // method's stored inputs.
        switch (funcType) {
            case FUNC_ADD://添加
                addCalendar();
                break;
            case FUNC_QUERY:// 查询
                getCalendar();
                break;
            case FUNC_DELETE://删除
                deleteCalendar();
                break;
            default:
                break;
        }
    }

}
