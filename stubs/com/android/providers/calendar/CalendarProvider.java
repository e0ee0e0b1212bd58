/*
 * Stand-in for the device's calendar provider (authority com.android.calendar), a system service
 * that the JVM host lacks: calendars, events and their reminders in an in-memory SQLite database.
 * Like the device's, it takes a new calendar only from a sync adapter, and deleting an event
 * deletes its reminders. A run or test registers it for the authority, as the device has it.
 */
package com.android.providers.calendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

public class CalendarProvider extends ContentProvider {
    private static final int CALENDARS = 1, EVENTS = 2, EVENT_ID = 3, REMINDERS = 4;
    private static final String[] TABLES = {null, "calendars", "events", "events", "reminders"};
    /**
     * Only calendars, events, events/# and reminders are matched, so URIs the platform's calendar
     * provider serves, such as instances or attendees, throw IllegalArgumentException here.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(CalendarContract.AUTHORITY, "calendars", CALENDARS);
        MATCHER.addURI(CalendarContract.AUTHORITY, "events", EVENTS);
        MATCHER.addURI(CalendarContract.AUTHORITY, "events/#", EVENT_ID);
        MATCHER.addURI(CalendarContract.AUTHORITY, "reminders", REMINDERS);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE calendars (" + Calendars._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + Calendars.NAME + " TEXT, " + Calendars.ACCOUNT_NAME + " TEXT, " + Calendars.ACCOUNT_TYPE + " TEXT, "
                        + Calendars.CALENDAR_DISPLAY_NAME + " TEXT, " + Calendars.VISIBLE + " INTEGER, "
                        + Calendars.CALENDAR_COLOR + " INTEGER, " + Calendars.CALENDAR_ACCESS_LEVEL + " INTEGER, "
                        + Calendars.SYNC_EVENTS + " INTEGER, " + Calendars.CALENDAR_TIME_ZONE + " TEXT, "
                        + Calendars.OWNER_ACCOUNT + " TEXT, " + Calendars.CAN_ORGANIZER_RESPOND + " INTEGER)");
                db.execSQL("CREATE TABLE events (" + Events._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + Events.CALENDAR_ID + " INTEGER NOT NULL, " + Events.TITLE + " TEXT, " + Events.DESCRIPTION + " TEXT, "
                        + Events.EVENT_LOCATION + " TEXT, " + Events.DTSTART + " INTEGER, " + Events.DTEND + " INTEGER, "
                        + Events.HAS_ALARM + " INTEGER, " + Events.EVENT_TIMEZONE + " TEXT)");
                db.execSQL("CREATE TABLE reminders (" + Reminders._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + Reminders.EVENT_ID + " INTEGER NOT NULL, " + Reminders.MINUTES + " INTEGER, "
                        + Reminders.METHOD + " INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String table(Uri uri) {
        int match = MATCHER.match(uri);
        if (match < 0) throw new IllegalArgumentException("Unknown URL " + uri);
        return TABLES[match];
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (MATCHER.match(uri) == EVENT_ID) {
            return helper.getReadableDatabase().query("events", projection, Events._ID + "=?",
                    new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
        }
        return helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        if (MATCHER.match(uri) == CALENDARS && !"true".equals(uri.getQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER))) {
            throw new IllegalArgumentException("only a sync adapter may add a calendar");
        }
        // Events are stored with whatever values arrive, whereas the platform's provider rejects
        // an event insert that lacks fields such as DTSTART or EVENT_TIMEZONE.
        long id = helper.getWritableDatabase().insert(table, null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (MATCHER.match(uri) == EVENT_ID) {
            String[] id = {uri.getLastPathSegment()};
            db.delete("reminders", Reminders.EVENT_ID + "=?", id);
            return db.delete("events", Events._ID + "=?", id);
        }
        return db.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // For events/# the id in the URI is ignored and only the caller's selection applies, so a
        // null selection updates every event; the platform's provider limits the update to that
        // event.
        return helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every URI, whereas the platform's provider returns MIME types for events
        // and reminders.
        return null;
    }
}
