package app.forms;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.biz.dataManagement.BBBookingSettings;
import com.biz.dataManagement.BizConfig2;
import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.BizModule;
import com.biz.dataManagement.EmployeeListData;
import com.biz.dataManagement.PTMeetingObject;
import com.biz.dataManagement.PTMeetingObjectEntityInfo;
import com.biz.dataManagement.TextPair;
import com.global.PaptapApplication;
import com.lormeDex.MyApp;
import com.paptap.pt257911.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import devTools.AppUtils;
import devTools.HttpRequestTask;
import devTools.WebSocketManager;
import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bookings, meetings and classes.
 *
 * Admin side (instance, like BizAdminApi): every request hands HttpRequestTask its own code and
 * onResult passes the reply to the one ResponseListener: 7 deleteEmployee, 8 sendSaveRequest
 * (services of an employee), 9 setItemStatus (employee active), 10 loadServices, 11 updateStatus
 * (service active), 12 deleteService, 13 saveCustomerGroups (employees of a service), 15
 * deleteClass, 16 setClassVisibility, 18 deleteClassDate, 300 loadEmployees, 624 loadClasses. The
 * two save requests report 0 with the no_internet text when offline.
 *
 * Customer side (static, like PointsShopDialog): the reply goes to the listener passed in, over
 * the socket or over HTTP: 611 requestBooking, 608/612 requestBookingCheck (free/paid), 618
 * requestEmployees, 619 requestMeetingTypes, 624 requestClassList, 625 loadClassCard, 657
 * loadClassDetail, 73 updateDateVisibility. Booked classes are kept as PTMeetingObject rows.
 */
public class ApiClient implements HttpRequestTask.HttpResponseListener {

    public interface ResponseListener {
        void onResult(int requestCode, Object data);
    }

    private final Activity activity;
    private final ResponseListener listener;

    public ApiClient(Activity activity, ResponseListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onResult(int requestCode, String data) {
        this.listener.onResult(requestCode, data);
    }

    private String bizId() {
        return ((MyApp) activity).appData.getSku();
    }

    private void adminRequest(int requestCode, String action, String params) {
        String url = String.format("%s/api/app_admin.php?action=%s&bizid=%s%s", AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), action, bizId(), params);
        new HttpRequestTask(requestCode, this, PaptapApplication.getAppContext()).execute(url, bizId());
    }

    public void loadEmployees() {
        adminRequest(300, "getEmployeesList", "");
    }

    public void loadServices() {
        adminRequest(10, "getServicesList", "");
    }

    public void loadClasses() {
        adminRequest(624, "getClassesList", "");
    }

    public void deleteEmployee(String employeeId) {
        adminRequest(7, "deleteEmployee", "&employeeid=" + employeeId);
    }

    public void setItemStatus(String employeeId, String status) {
        adminRequest(9, "employeeStatus", String.format("&employeeid=%s&active=%s", employeeId, status));
    }

    public void updateStatus(int serviceId, String state) {
        adminRequest(11, "serviceStatus", String.format("&serviceid=%s&active=%s", serviceId, state));
    }

    public void deleteService(int serviceId) {
        adminRequest(12, "deleteService", "&serviceid=" + serviceId);
    }

    public void deleteClass(String classId) {
        adminRequest(15, "deleteClass", "&classid=" + classId);
    }

    public void setClassVisibility(String classId, String visible) {
        adminRequest(16, "classVisibility", String.format("&classid=%s&visible=%s", classId, visible));
    }

    public void deleteClassDate(String dateId) {
        adminRequest(18, "deleteClassDate", "&dateid=" + dateId);
    }

    /**
     * Saves which employees give one service: data=[{"employee_id","checked"}].
     */
    public void saveCustomerGroups(String bizId, String serviceId, ArrayList<BBBookingSettings> employees) {
        if (AppUtils.isNetworkAvailable(PaptapApplication.getAppContext())) {
            JSONArray array = new JSONArray();
            for (BBBookingSettings employee : employees) {
                try {
                    JSONObject item = new JSONObject();
                    item.put("employee_id", employee.getStatus());
                    item.put("checked", employee.isOpen() ? "1" : "0");
                    array.put(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            String url = String.format("%s/api/app_admin.php?action=%s&bizid=%s&serviceid=%s", AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), "saveServiceEmployees", bizId, serviceId);
            new HttpRequestTask(13, this, PaptapApplication.getAppContext()).execute(url, bizId, String.format("data=%s", array.toString()));
        } else {
            listener.onResult(0, activity.getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Saves which services one employee gives: data=[{"service_id","checked"}].
     */
    public void sendSaveRequest(String bizId, String employeeId, ArrayList<EmployeeListData> services) {
        if (AppUtils.isNetworkAvailable(PaptapApplication.getAppContext())) {
            JSONArray array = new JSONArray();
            for (EmployeeListData service : services) {
                try {
                    JSONObject item = new JSONObject();
                    item.put("service_id", service.getCount());
                    item.put("checked", service.isConnected() ? "1" : "0");
                    array.put(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            String url = String.format("%s/api/app_admin.php?action=%s&bizid=%s&employeeid=%s", AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), "saveEmployeeServices", bizId, employeeId);
            new HttpRequestTask(8, this, PaptapApplication.getAppContext()).execute(url, bizId, String.format("data=%s", array.toString()));
        } else {
            listener.onResult(0, activity.getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Sends the date's new visibility (already flipped by the caller); the adapter handles 73.
     */
    public static void updateDateVisibility(HttpRequestTask.HttpResponseListener adapter, BizModule date, String bizId) {
        String url = String.format("%s/api/app_admin.php?action=%s&bizid=%s&dateid=%s&visible=%s", AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), "classDateVisibility", bizId, date.getName(), date.isVisible() ? "1" : "0");
        new HttpRequestTask(73, adapter, PaptapApplication.getAppContext()).execute(url, bizId);
    }

    // ---------- customer side ----------

    private static void customerRequest(int requestCode, String path, HttpRequestTask.HttpResponseListener listener, boolean isSocket, String callerName) {
        String bizId = BizDataManager.currentBiz.getBizid();
        String url = String.format("%s/api%s/%s", AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), AppUtils.getPreference("apiVer"), path);
        if (isSocket) {
            WebSocketManager.request(url, callerName, requestCode, listener, bizId);
        } else {
            new HttpRequestTask(requestCode, listener, PaptapApplication.getAppContext()).execute(url, bizId);
        }
    }

    public static void requestEmployees(String meetingTypeId, HttpRequestTask.HttpResponseListener listener, boolean isSocket, String callerName) {
        customerRequest(618, String.format("biz/getEmployees?bizid=%s&meet_type=%s", BizDataManager.currentBiz.getBizid(), meetingTypeId), listener, isSocket, callerName);
    }

    public static void requestMeetingTypes(String employeeId, HttpRequestTask.HttpResponseListener listener, boolean isSocket, String callerName) {
        customerRequest(619, String.format("biz/getMeetingTypes?bizid=%s&employee_id=%s", BizDataManager.currentBiz.getBizid(), employeeId), listener, isSocket, callerName);
    }

    public static void requestClassList(HttpRequestTask.HttpResponseListener listener, boolean isSocket, String callerName) {
        customerRequest(624, String.format("biz/getClasses?bizid=%s", BizDataManager.currentBiz.getBizid()), listener, isSocket, callerName);
    }

    public static void loadClassCard(String classId, HttpRequestTask.HttpResponseListener listener, boolean isSocket, String callerName) {
        customerRequest(625, String.format("biz/getClassDates?bizid=%s&class_id=%s", BizDataManager.currentBiz.getBizid(), classId), listener, isSocket, callerName);
    }

    public static void loadClassDetail(HttpRequestTask.HttpResponseListener listener, String customerId, String classId, String callerName, boolean isSocket) {
        customerRequest(657, String.format("biz/getClassDetails?bizid=%s&class_id=%s&cust_id=%s", BizDataManager.currentBiz.getBizid(), classId, customerId), listener, isSocket, callerName);
    }

    /**
     * Asks whether a place is free on the class date: 608 for a free class, 612 for a paid one.
     */
    public static void requestBookingCheck(BizModule date, int requestCode, HttpRequestTask.HttpResponseListener listener, boolean isSocket, String callerName) {
        customerRequest(requestCode, String.format("customer/checkClassBooking?bizid=%s&class_id=%s&date_id=%s&paid=%s", BizDataManager.currentBiz.getBizid(), date.getSlug(), date.getName(), requestCode == 612 ? "1" : "0"), listener, isSocket, callerName);
    }

    /**
     * Books the class date (611). The date's description and hint carry the payment source and its
     * id ("none" and "" when nothing is paid).
     */
    public static void requestBooking(BizModule date, String comment, HttpRequestTask.HttpResponseListener listener, boolean isSocket, String callerName) {
        customerRequest(611, String.format("customer/bookClass?bizid=%s&class_id=%s&date_id=%s&comment=%s&payment_source=%s&payment_source_id=%s", BizDataManager.currentBiz.getBizid(), date.getSlug(), date.getName(), Uri.encode(comment), Uri.encode(date.getDescription()), Uri.encode(date.getHint())), listener, isSocket, callerName);
    }

    /**
     * Free meeting slots of an employee for a meeting type on the chosen dates (622; responseData
     * "rows" as parseMeetings reads them).
     */
    public static void getMeetings(String employeeId, String meetingTypeId, String dates, HttpRequestTask.HttpResponseListener listener, boolean isSocket, String callerName) {
        customerRequest(622, String.format("biz/getAvailableMeetings?bizid=%s&emp_id=%s&meet_id=%s&dates=%s", BizDataManager.currentBiz.getBizid(), employeeId, meetingTypeId, Uri.encode(dates)), listener, isSocket, callerName);
    }

    /**
     * Books a meeting slot (621). The meeting's payment source and its id say how it was paid.
     */
    public static void registerMeeting(PTMeetingObject meeting, String comment, HttpRequestTask.HttpResponseListener listener, boolean isSocket, String callerName) {
        customerRequest(621, String.format("customer/setMeeting?bizid=%s&meeting_type=%s&employee_id=%s&start=%s&end=%s&comment=%s&payment_source=%s&payment_source_id=%s", BizDataManager.currentBiz.getBizid(), meeting.getMeetingTypeId(), meeting.getEmployeId(), meeting.getStartTimeStamp(), meeting.getEndTimeStamp(), Uri.encode(comment), Uri.encode(meeting.getPaymentSource()), Uri.encode(meeting.getPaymentSourceId())), listener, isSocket, callerName);
    }

    /**
     * The meeting a booked class date becomes, as the booking popup and the calendar show it.
     */
    public static PTMeetingObject createMeetingObject(BizModule date) {
        PTMeetingObject meeting = new PTMeetingObject();
        meeting.setMeetingId(date.getName());
        meeting.setSecondaryId(date.getSlug());
        meeting.setMeetingBizId(BizDataManager.currentBiz.getBizid());
        meeting.setType("class");
        meeting.setName(date.getCode());
        meeting.setEmployeName(date.getLabel());
        meeting.setEmployePic(date.getIcon());
        meeting.setProfilePicFile(date.getIcon());
        meeting.setStartDate(date.getKey());
        meeting.setStartTimeStamp(date.getType());
        meeting.setEndTimeStamp(date.getImage());
        meeting.setStartTime(date.getType());
        meeting.setEndTime(date.getImage());
        meeting.setPrice(date.getRatio());
        meeting.setInSub(date.isHidden());
        meeting.setPaymentSource(date.getDescription());
        meeting.setPaymentSourceId(date.getHint());
        return meeting;
    }

    /**
     * Keeps the booked class date among the customer's meetings of the current business.
     */
    public static void addCalendarEvent(BizModule date) {
        PaptapApplication.getBoxStore().boxFor(PTMeetingObject.class).put(createMeetingObject(date));
    }

    /**
     * Writes the meeting into the device's first calendar. Timestamps are in seconds.
     */
    public static void insertCalendarEvent(ContentResolver resolver, PTMeetingObject meeting, String comment) {
        try {
            long calendarId = 1;
            Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI, new String[]{CalendarContract.Calendars._ID}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    calendarId = cursor.getLong(0);
                }
                cursor.close();
            }
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            values.put(CalendarContract.Events.TITLE, meeting.getName());
            values.put(CalendarContract.Events.DESCRIPTION, comment);
            values.put(CalendarContract.Events.DTSTART, Long.parseLong(meeting.getStartTimeStamp()) * 1000L);
            values.put(CalendarContract.Events.DTEND, Long.parseLong(meeting.getEndTimeStamp()) * 1000L);
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            resolver.insert(CalendarContract.Events.CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored meetings of a business; with upcomingOnly, those not yet ended.
     */
    public static ArrayList<PTMeetingObject> loadMeetings(String bizId, boolean upcomingOnly) {
        QueryBuilder<PTMeetingObject> query = PaptapApplication.getBoxStore().boxFor(PTMeetingObject.class).query();
        query.equal(PTMeetingObjectEntityInfo.meetingBizId, bizId);
        List<PTMeetingObject> rows = query.build().find();
        ArrayList<PTMeetingObject> meetings = new ArrayList<>();
        long now = System.currentTimeMillis() / 1000L;
        for (PTMeetingObject meeting : rows) {
            if (!upcomingOnly || meeting.getEndTimeStamp() == null || meeting.getEndTimeStamp().isEmpty() || Long.parseLong(meeting.getEndTimeStamp()) >= now) {
                meetings.add(meeting);
            }
        }
        return meetings;
    }

    /**
     * Replaces the stored meetings with the server's list (the socket's "featured" array).
     */
    public static void parseBookings(JSONArray featured) {
        Box<PTMeetingObject> box = PaptapApplication.getBoxStore().boxFor(PTMeetingObject.class);
        box.removeAll();
        box.put(parseMeetings(featured));
    }

    public static ArrayList<PTMeetingObject> parseMeetings(JSONArray rows) {
        ArrayList<PTMeetingObject> meetings = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            try {
                meetings.add(parseMeeting(rows.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return meetings;
    }

    /**
     * Missing keys keep the defaults.
     */
    public static PTMeetingObject parseMeeting(JSONObject json) {
        PTMeetingObject meeting = new PTMeetingObject();
        meeting.setMeetingId(json.optString("meeting_id", ""));
        meeting.setMeetingBizId(json.optString("biz_id", BizDataManager.currentBiz != null ? BizDataManager.currentBiz.getBizid() : ""));
        meeting.setCustomerId(json.optString("cust_id", ""));
        meeting.setName(json.optString("meeting_name", ""));
        meeting.setType(json.optString("meeting_type", ""));
        meeting.setMeetingTypeId(json.optString("meeting_type_id", ""));
        meeting.setMeetingTypeName(json.optString("meeting_type_name", ""));
        meeting.setEmployeId(json.optString("employee_id", ""));
        meeting.setEmployeName(json.optString("employee_name", ""));
        meeting.setEmployePic(json.optString("employee_pic", ""));
        meeting.setStartTimeStamp(json.optString("start_timestamp", "0"));
        meeting.setEndTimeStamp(json.optString("end_timestamp", "0"));
        meeting.setStartDate(json.optString("start_date", ""));
        meeting.setStartTime(json.optString("start_time", ""));
        meeting.setEndDate(json.optString("end_date", ""));
        meeting.setEndTime(json.optString("end_time", ""));
        meeting.setDuration(json.optString("duration", ""));
        meeting.setMeetingAddress(json.optString("address", ""));
        meeting.setPrice((float) json.optDouble("price", 0));
        meeting.setInSub(json.optString("in_sub", "0").equals("1"));
        return meeting;
    }

    /**
     * Employees of the business. Joins EmployeeListData.parseEmployees (be_* keys).
     */
    public static ArrayList<BBBookingSettings> parseEmployees(JSONArray rows) {
        EmployeeListData holder = new EmployeeListData();
        holder.parseEmployees(rows);
        // each employee's services (bmt_* rows, "active" when it gives them): its connect screen's list
        for (BBBookingSettings employee : holder.getEmployees()) {
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.optJSONObject(i);
                if (row != null && row.optString("be_id").equals(employee.getStatus()) && row.has("services")) {
                    employee.parseBookingTypes(row.optJSONArray("services"));
                }
            }
        }
        return holder.getEmployees();
    }

    /**
     * The "employees" list of a getEmployees reply.
     */
    public static ArrayList<BBBookingSettings> parseEmployees(JSONObject responseData) {
        try {
            return parseEmployees(responseData.getJSONArray("employees"));
        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Services (meeting types) of the business. Joins BBBookingSettings.parseBookingTypes (bmt_* keys).
     */
    public static ArrayList<EmployeeListData> parseServices(JSONArray rows) {
        BBBookingSettings holder = new BBBookingSettings();
        holder.parseBookingTypes(rows);
        // each service's employees (be_* rows, "connected_to_service" when they give it)
        for (EmployeeListData service : holder.getBookingTypes()) {
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.optJSONObject(i);
                if (row != null && row.optInt("bmt_id") == service.getCount() && row.has("employees")) {
                    service.parseEmployees(row.optJSONArray("employees"));
                }
            }
        }
        return holder.getBookingTypes();
    }

    /**
     * The "meeting_types" list of a getMeetingTypes reply: value is bmt_id, label bmt_name.
     */
    public static ArrayList<TextPair> parseMeetingTypes(JSONObject responseData) {
        ArrayList<TextPair> types = new ArrayList<>();
        try {
            JSONArray rows = responseData.getJSONArray("meeting_types");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                TextPair type = new TextPair();
                type.setValue(row.getString("bmt_id"));
                type.setLabel(row.getString("bmt_name"));
                types.add(type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return types;
    }

    public static ArrayList<BizConfig2> parseClasses(JSONArray rows) {
        return parseClasses(rows, null, null);
    }

    public static ArrayList<BizConfig2> parseClasses(JSONArray rows, ArrayList<BBBookingSettings> employees, ArrayList<EmployeeListData> services) {
        ArrayList<BizConfig2> classes = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            try {
                classes.add(parseClassData(rows.getJSONObject(i), employees, services));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return classes;
    }

    /**
     * One class: version is its id, code its description, scale its price, note the employee
     * picture, email the employee name ("with"), tag the service id and phone the employee id (the
     * class form's defaults), limit the places, flagged its visibility, enabled its duration by
     * service (dur_by_serv, the form's checked option: "0" by service, "1" its own) and modules its
     * dates. The admin lists also get the business's employees and services.
     */
    public static BizConfig2 parseClassData(JSONObject json, ArrayList<BBBookingSettings> employees, ArrayList<EmployeeListData> services) throws JSONException {
        BizConfig2 data = new BizConfig2();
        data.setVersion(json.getString("class_id"));
        data.setName(json.getString("class_name"));
        data.setCode(json.optString("class_desc", ""));
        data.setDuration(json.optString("class_duration", "0:0:0"));
        data.setScale((float) json.optDouble("class_price", 0));
        data.setNote(json.optString("employee_pic", ""));
        data.setEmail(json.optString("employee_name", ""));
        data.setTag(json.optString("service_id", ""));
        data.setPhone(json.optString("employee_id", ""));
        data.setLimit(json.optInt("class_total_positions", 0));
        data.setFlagged(json.optString("class_visible", "1").equals("1"));
        data.setEnabled(json.optString("dur_by_serv", "0").equals("0"));
        if (employees != null) {
            data.setExtras(employees);
        }
        if (services != null) {
            data.setRules(services);
        }
        if (json.has("class_dates")) {
            data.setModules(parseDates(json.getJSONArray("class_dates"), data));
        } else {
            data.setModules(new ArrayList<BizModule>());
        }
        return data;
    }

    /**
     * The dates of a class, in the BizModule fields the class card and the booking read: name is
     * the date id, slug the class id, code the class name, key the day, type and image the start
     * and end times (seconds), order the booked places, count the free places, label and icon the
     * employee, ratio the price, visible its visibility.
     */
    public static ArrayList<BizModule> parseDates(JSONArray rows, BizConfig2 classData) {
        ArrayList<BizModule> dates = new ArrayList<>();
        if (rows == null) {
            return dates;
        }
        for (int i = 0; i < rows.length(); i++) {
            try {
                JSONObject row = rows.getJSONObject(i);
                BizModule date = new BizModule();
                date.setName(row.getString("date_id"));
                date.setSlug(classData.getVersion());
                date.setCode(classData.getName());
                date.setKey(row.getString("date"));
                date.setType(row.getString("start_time"));
                date.setImage(row.getString("end_time"));
                date.setOrder(row.optInt("booked", 0));
                date.setCount(classData.getLimit() - row.optInt("booked", 0));
                date.setLabel(row.optString("employee_name", classData.getEmail()));
                date.setIcon(row.optString("employee_pic", classData.getNote()));
                date.setRatio(classData.getScale());
                date.setVisible(row.optString("visible", "1").equals("1"));
                date.setSelected(row.optString("booked_by_me", "0").equals("1"));
                date.setHidden(row.optString("in_sub", "0").equals("1"));
                date.setPath(row.optString("start_time", ""));
                date.setUrl(row.optString("end_time", ""));
                dates.add(date);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return dates;
    }
}
