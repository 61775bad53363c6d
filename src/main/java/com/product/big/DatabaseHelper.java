/*
 * Keeps a driver's trip records on the device in one SQLite database of eight tables: trips, the
 * orders under each trip, directions, pictures, key–value lookups, audit entries, driver duty
 * times, and rows of Gas readings keyed by an integer tripID. As an SQLiteOpenHelper, the class
 * builds every table through onCreate the first time the file is opened, and onUpgrade drops and
 * rebuilds them all when DB_VERSION rises. Each add method copies an object's getters into
 * ContentValues. Each reader runs a SELECT and fills a new object from the cursor by column
 * position, so the readers depend on the column order of the CREATE statements. Seven tables carry
 * an uploadFlag text column that works as a send queue: several queries pick rows whose flag is
 * not '1', and the update...Flag methods write '1' once a row has been handled.
 */
package com.product.big;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method reaches the database through getWritableDatabase or getReadableDatabase. These
 * return the helper's one cached connection and open it again after a db.close(). Apart from that
 * connection, the class holds only constants: table names, CREATE statements and column names.
 * Rows in different tables are tied together only by equal tripID text; there are no foreign keys
 * and no cascading deletes.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    // ชื่อฐานข้อมูล
    private static final String DB_NAME = "tripDB.db";

    // ตัวแปรรุ่นฐานข้อมูล
    private static final int DB_VERSION = 1;

    // ชื่อตาราง
    private static final String TABLE_CONTACTS_TRIP = "trip";
    /**
     * The table names are joined into SQL text without quotes, so each one must stay a plain
     * identifier that needs no escaping.
     */
    private static final String TABLE_CONTACTS_ORDER = "orderTrip";
    private static final String TABLE_CONTACTS_DIR = "direction";
    private static final String TABLE_CONTACTS_PIC = "picData";
    private static final String TABLE_CONTACTS_LOOKUP = "lookup";
    private static final String TABLE_CONTACTS_AUDIT = "audit";
    private static final String TABLE_CONTACTS_DRIVER = "driver";
    private static final String TABLE_CONTACTS_BHY = "orderBHY";

    // คำสั่งที่ใช้สร้างตาราง

    // Trip
    private static final String DB_CREATE_TRIP = "CREATE TABLE " + TABLE_CONTACTS_TRIP + " ("
            + "id" + " INTEGER PRIMARY KEY, " + "tripID" + " TEXT NOT NULL, " + "planIn" + " TEXT NOT NULL, " + "planOut"
            + " TEXT NOT NULL, " + "fromPlant" + " TEXT NOT NULL, " + "toPlant" + " TEXT NOT NULL, " + "fromPlantLat"
            + "  TEXT NOT NULL, " + "fromPlantLon" + "  TEXT NOT NULL, " + "toPlantLat" + "  TEXT NOT NULL, "
            + "toPlantLon" + "  TEXT NOT NULL, " + "driver1" + " TEXT, " + "driverName1" + " TEXT, " + "driver2" + " TEXT, "
            + "driverName2" + " TEXT, " + "product" + " TEXT NOT NULL, " + "tructorNo" + " TEXT, " + "tractorWheel"
            + " TEXT, " + "trailerNo" + " TEXT, " + "trailerWheel" + " TEXT, " + "loadWeight" + " TEXT NOT NULL, "
            + "planDistance" + " TEXT NOT NULL, " + "lastMile " + " TEXT NOT NULL, " + "mileIn" + " TEXT, " + "mileOut"
            + " TEXT, " + "actualIn" + " TEXT, " + "actualOut" + " TEXT, " + "weighIn" + " TEXT, " + "weighOut" + " TEXT, "
            + "bayIn" + " TEXT, " + "bayOut" + " TEXT, " + "inFuelLitre" + " TEXT," + " exFuelLitre" + " TEXT,"
            + " exFuelBaht" + " TEXT," + " exBill" + " TEXT," + " expressFee" + " TEXT," + " dutyHour" + " TEXT,"
            + " driver1Hour" + " TEXT," + " driver2Hour" + " TEXT," + " uploadFlag" + " TEXT" + ");";

    // OrderTrip
    private static final String DB_CREATE_ORDER = "CREATE TABLE " + TABLE_CONTACTS_ORDER + " (" + "id" + " INTEGER PRIMARY KEY, "
            + "tripID" + " TEXT NOT NULL, " + "custID" + " TEXT , " + "custName" + " TEXT, " + "tankNo" + " TEXT, "
            + "planIn" + " TEXT, " + "planOut" + " TEXT, " + "actualIn" + " TEXT, " + "actualOut" + " TEXT, " + "orderAmount"
            + " TEXT NOT NULL, " + "actualAmount" + " TEXT, " + "beforeAmount" + " TEXT, " + "afterAmount" + " TEXT, "
            + "weighCondition" + " TEXT, " + "contracName" + " TEXT, " + "contracPhone" + " TEXT, " + "DONumber" + " TEXT, "
            + "lat" + " TEXT, " + "long_" + " TEXT, " + "remark" + " TEXT, " + "cancelRemark" + " TEXT, " + "orderStatus"
            + " TEXT, " + "custOrderNo" + " TEXT, " + "IMG_Sign" + " TEXT, " + "address " + " TEXT, " + "weightMethod"
            + " TEXT, " + "fullWeight" + "   TEXT, " + "uploadFlag" + " TEXT" + ");";

    // Direction
    private static final String DB_CREATE_DIR = "CREATE TABLE " + TABLE_CONTACTS_DIR + " (" + "id" + " INTEGER PRIMARY KEY, "
            + "tripID" + " TEXT NOT NULL, " + "orderNo" + " TEXT, " + "contentID" + " TEXT, " + "subject" + " TEXT, "
            + "content" + " TEXT, " + "timeDir" + " TEXT, " + "timeRe" + " TEXT, " + "imf" + " TEXT, " + "tripTo" + " TEXT, "
            + "uploadFlag" + " TEXT" + ");";

    // Pic
    private static final String DB_CREATE_PIC = "CREATE TABLE " + TABLE_CONTACTS_PIC + " (" + "id" + " INTEGER PRIMARY KEY, "
            + "tripID" + " TEXT NOT NULL, " + "picName" + " TEXT, " + "subject" + " TEXT, " + "detail" + " TEXT, "
            + "custNo" + " TEXT, " + "orderNo" + " TEXT, " + "imgSize" + " TEXT, " + "date" + " TEXT, " + "reportNo"
            + " TEXT, " + "uploadFlag" + " TEXT" + ");";

    // TripLookUp
    private static final String DB_CREATE_LOOKUP = "CREATE TABLE " + TABLE_CONTACTS_LOOKUP + " (" + "id" + " INTEGER PRIMARY KEY, "
            + "key" + " TEXT, " + "value" + " TEXT, " + "uploadFlag" + " TEXT" + ");";

    /**
     * An audit row stores a time and an action text for a tripID. Because tripID is NOT NULL, an
     * AuditData with a null tripID is not stored.
     */
    private static final String DB_CREATE_AUDIT = "CREATE TABLE " + TABLE_CONTACTS_AUDIT + " (" + "id" + " INTEGER PRIMARY KEY, "
            + "time" + " TEXT, " + "action" + " TEXT, " + "tripID" + " TEXT NOT NULL, " + "uploadFlag" + " TEXT" + ");";

    /**
     * The driver rows are read and counted by driverID together with tripID, and the four update
     * methods at the end of the class change them by id.
     */
    private static final String DB_CREATE_DRIVER = "CREATE TABLE " + TABLE_CONTACTS_DRIVER + " (" + "id" + " INTEGER PRIMARY KEY, "
            + "driverID" + " TEXT, " + "tripID" + " TEXT NOT NULL, " + "orderID" + " TEXT, " + "startTrip" + " TEXT, "
            + "endTrip" + " TEXT, " + "lastStart" + " TEXT, " + "lastRest" + " TEXT, " + "total" + " TEXT, " + "uploadFlag"
            + " TEXT" + ");";

    /**
     * Unlike the other tables, tripID here is declared INTEGER PRIMARY KEY, so it is the rowid
     * itself. It must hold an integer, each tripID can have only one row, and a null tripID makes
     * SQLite assign the next free rowid. The BHY reader expects tripID at column 0.
     */
    private static final String DB_CREATE_BHY = "CREATE TABLE " + TABLE_CONTACTS_BHY + " (" + "tripID" + " INTEGER PRIMARY KEY, "
            + "orderID" + " TEXT, " + "SendTrailer" + " TEXT, " + "SendPress" + " TEXT , " + "SendTemp" + " TEXT , "
            + "MileCust" + " TEXT , " + "RetTrailer" + " TEXT , " + "RetPress" + " TEXT , " + "ResTemp" + " TEXT , "
            + "ReceiverName" + " TEXT" + ");";

    // เรียกใช้งาน Databases Helper
    public DatabaseHelper(Context context) {
        // The null CursorFactory selects the default cursors. Nothing is opened here: the file is
        // created or upgraded on the first call to getWritableDatabase or getReadableDatabase.
        super(context, DB_NAME, null, DB_VERSION);
    }

    // สร้างตาราง
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The helper runs onCreate inside one transaction, only when the database file has no
        // version yet. If any statement throws, the creation rolls back and the next open starts
        // again from an empty file.
        db.execSQL(DB_CREATE_TRIP);
        // No table references another, so the order of these statements does not matter. A new
        // table only needs its execSQL here and its DROP in onUpgrade.
        db.execSQL(DB_CREATE_ORDER);
        db.execSQL(DB_CREATE_DIR);
        db.execSQL(DB_CREATE_PIC);
        db.execSQL(DB_CREATE_LOOKUP);
        db.execSQL(DB_CREATE_AUDIT);
        db.execSQL(DB_CREATE_DRIVER);
        db.execSQL(DB_CREATE_BHY);
    }

    // อัพเกรดตาราง
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS_TRIP);
        // An upgrade keeps no data. Every table is dropped before onCreate rebuilds the empty
        // schema, including rows whose uploadFlag is not yet '1', so raising DB_VERSION discards
        // anything still waiting to be sent. IF EXISTS lets the drop run even when a table is
        // absent.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS_ORDER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS_DIR);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS_PIC);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS_LOOKUP);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS_AUDIT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS_DRIVER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS_BHY);
        // Creating tables again
        onCreate(db);
    }


    // All CRUD (Create, Read, Update, Delete) Operations


    // Delete by id
    // Trip
    public void DeleteTripContact(String id) {
        // Deletes the one trip row whose integer id equals the given text. The text is bound as a
        // parameter, and the id column's integer affinity turns "7" into 7, so it finds row 7;
        // text that is not a number matches nothing. Orders, pictures, directions and other rows
        // with the same tripID are kept. The id is first logged through Log.wtf.
        Log.wtf("Delete Trip", id);
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_CONTACTS_TRIP, "id = ?", new String[]{id});
        // Closing here closes the helper's cached connection. The next call to either
        // get...Database method opens a new one.
        db.close();
    }

    // Order
    public void DeleteOrderContact(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes by the row id that the order readers store with setid. An id that is not stored
        // deletes nothing and raises no error.
        db.delete(TABLE_CONTACTS_ORDER, "id = ?", new String[]{id});
        db.close();
    }

    // Img
    public void DeleteImgContact(String id) {
        // Only the database row of the picture is deleted; this method does nothing with the name
        // stored in picName.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_CONTACTS_PIC, "id = ?", new String[]{id});
        db.close();
    }

    // Driver
    public void DeleteDriverContact(String id) {
        // Deletes one driver duty row by the id that getWhereDriver and getWhereContactsDriver set
        // on each Driver.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_CONTACTS_DRIVER, "id = ?", new String[]{id});
        db.close();
    }

    // Direction
    public void DeleteDrirectionContact(String id) {
        // Deletes one direction by id. Other directions with the same tripID and tripTo stay, so
        // the direction counters drop by one.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_CONTACTS_DIR, "id = ?", new String[]{id});
        db.close();
    }

    // Audit
    public void DeleteAuditContact(String id) {
        // Deletes one audit entry by id. The ids returned by getWhereAudit with flag "1" are the
        // ones already marked '1'.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_CONTACTS_AUDIT, "id = ?", new String[]{id});
        db.close();
    }

    // Delete BHY by tripID
    public void DeleteBHYContact(String id) {
        // Unlike the other deletes, this one matches tripID. In this table tripID is the primary
        // key, so at most one row is removed.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_CONTACTS_BHY, "tripID = ?", new String[]{id});
        db.close();
    }

    // All CRUD (Create-Read-Update-Delete)
    // Read BHY
    public List<Gas> getContacBHY(String ID) {
        // Returns the rows of the BHY table as Gas objects, filled column by column in CREATE
        // order. An empty ID returns every row, any other value returns at most the row with that
        // tripID, and a null ID throws NullPointerException at the equals call.
        List<Gas> contactList = new ArrayList<Gas>();
        // Empty ID selects all rows
        String selectQuery;
        String[] selectionArgs = null;
        if (!ID.equals("")) {
            selectQuery = "SELECT  * FROM " + TABLE_CONTACTS_BHY + " WHERE  tripID = ? ";
            // The text ID is compared with an INTEGER PRIMARY KEY column, so SQLite first applies
            // integer affinity to it: "15" finds the row stored as 15.
            selectionArgs = new String[]{ID};
        } else {
            selectQuery = "SELECT  * FROM " + TABLE_CONTACTS_BHY;
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Gas contact = new Gas();
                // Column 0 is tripID in this table, not a separate id. getString returns the
                // integer as decimal text, e.g. "15".
                contact.setTripID(cursor.getString(0));
                contact.setOrderNo(cursor.getString(1));
                contact.setSendTrailer(cursor.getString(2));
                contact.setSendPress(cursor.getString(3));
                contact.setSendTemp(cursor.getString(4));
                contact.setMileCust(cursor.getString(5));
                contact.setRetTrailer(cursor.getString(6));
                contact.setRetPress(cursor.getString(7));
                // Column 8 is named ResTemp in the schema, and its value goes into setRetTemp.
                // Both writers below use the same ResTemp spelling.
                contact.setRetTemp(cursor.getString(8));
                contact.setReceiverName(cursor.getString(9));
                // Adding contact to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return contactList;
    }

    // Insert BHY
    public String addContacBHY(Gas contact) {

        // Builds one row from the Gas getters and inserts it. SQLiteDatabase.insert logs a refused
        // row and returns -1 instead of throwing, for example when the tripID is already stored or
        // is not an integer. The result is not passed on, so an existing row must be changed
        // through UpdateContacBHY.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("tripID", contact.getTripID());
        values.put("orderID", contact.getOrderNo());
        values.put("SendTrailer", contact.getSendTrailer());
        values.put("SendPress", contact.getSendPress());
        values.put("SendTemp", contact.getSendTemp());
        values.put("MileCust", contact.getMileCust());
        values.put("RetTrailer", contact.getRetTrailer());
        values.put("RetPress", contact.getRetPress());
        values.put("ResTemp", contact.getRetTemp());
        values.put("ReceiverName", contact.getReceiverName());



        // Inserting Row
        db.insert(TABLE_CONTACTS_BHY, null, values);
        db.close(); // Closing database connection
        // The method always returns null, whatever the insert did.
        return null;
    }

    // Update BHY
    public String UpdateContacBHY(Gas contact) {

        // Overwrites every column of the row whose tripID equals the object's tripID, writing
        // tripID with its own value again. If no row matches, nothing is written and no row is
        // added. The connection is left open.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("tripID", contact.getTripID());
        values.put("orderID", contact.getOrderNo());
        values.put("SendTrailer", contact.getSendTrailer());
        values.put("SendPress", contact.getSendPress());
        values.put("SendTemp", contact.getSendTemp());
        values.put("MileCust", contact.getMileCust());
        values.put("RetTrailer", contact.getRetTrailer());
        values.put("RetPress", contact.getRetPress());
        values.put("ResTemp", contact.getRetTemp());
        values.put("ReceiverName", contact.getReceiverName());
     // Updating single contact
        db.update(TABLE_CONTACTS_BHY, values, " tripID = ?", new String[]{String.valueOf(contact.getTripID())});
        // The method always returns null; the number of rows changed is not passed on.
        return null;
    }



    // All CRUD(Create,Read,Update,Delete) Operations

    // Trip
    private static final String KEY_ID = "id";
    /**
     * These names are column names in SQL text. KEY_ID, KEY_TRIPID, KEY_PLANIN, KEY_PLANOUT,
     * KEY_ACTUALIDN, KEY_ACTUALOUT and KEY_UPFLAG are also used by the order, direction, picture,
     * audit and driver methods, so changing one of them changes the SQL for every table that uses
     * it.
     */
    private static final String KEY_PLANIN = "planIn";
    private static final String KEY_PLANOUT = "planOut";
    private static final String KEY_TRIPID = "tripID";
    private static final String KEY_FROMPLANT = "fromPlant";
    private static final String KEY_TOPLANT = "toPlant";
    private static final String KEY_FROMPLANTLAT = "fromPlantLat";
    private static final String KEY_FROMPLANTLON = "fromPlantLon";
    private static final String KEY_TOPLANTLAT = "toPlantLat";
    private static final String KEY_TOPLANTLON = "toPlantLon";

    private static final String KEY_DRIVER1 = "driver1";
    private static final String KEY_DRIVERNAME1 = "driverName1";
    private static final String KEY_DRIVER2 = "driver2";
    private static final String KEY_DRIVERNAME2 = "driverName2";

    private static final String KEY_PRODUCT = "product";

    /**
     * The value keeps the schema's spelling, tructorNo. It has to match DB_CREATE_TRIP exactly for
     * inserts and updates to reach that column.
     */
    private static final String KEY_TRUCKNO = "tructorNo";
    private static final String KEY_TRACTORWHEEL = "tractorWheel";

    private static final String KEY_TRAILERNO = "trailerNo";
    private static final String KEY_TRAILERWHEEL = "trailerWheel";

    private static final String KEY_LOADWEIGHT = "loadWeight";
    private static final String KEY_PLANDISTANCE = "planDistance";
    /**
     * The trailing space is harmless. ContentValues keys are placed unquoted into the INSERT and
     * UPDATE text, as in "lastMile ,", and SQL ignores whitespace after an identifier, so the key
     * still names the lastMile column.
     */
    private static final String KEY_LASTMILE = "lastMile ";

    private static final String KEY_MILEIN = "mileIn";
    private static final String KEY_MILEOUT = "mileOut";

    private static final String KEY_ACTUALIDN = "actualIn";
    private static final String KEY_ACTUALOUT = "actualOut";

    private static final String KEY_WEIGHIN = "weighIn";
    private static final String KEY_WEIGHOUT = "weighOut";

    private static final String KEY_BAYIN = "bayIn";
    private static final String KEY_BAYOUT = "bayOut";

    private static final String KEY_INFUEL = "inFuelLitre";
    private static final String KEY_EXFUEL = "exFuelLitre";
    /**
     * As with KEY_LASTMILE, this key and the five after it end in a space that disappears once the
     * name is placed into SQL text.
     */
    private static final String KEY_EXBAHT = "exFuelBaht ";

    private static final String KEY_EXBILL = "exBill ";
    private static final String KEY_EXPRESSFEE = "expressFee ";

    private static final String KEY_DUTYHOUR = "dutyHour ";

    private static final String KEY_DRIVER1HOUR = "driver1Hour ";
    private static final String KEY_DRIVER2HOUR = "driver2Hour ";

    /**
     * The update...Flag methods write the text '1' here, and the queue queries treat any other
     * value as not yet sent. A row whose flag is NULL matches neither = '1' nor != '1', so it
     * appears in no flag-filtered result.
     */
    private static final String KEY_UPFLAG = "uploadFlag";

    // Order
    private static final String KEY_CUSTID = "custID";
    private static final String KEY_CUSTNAME = "custName";
    private static final String KEY_TANKNO = "tankNo";
    private static final String KEY_ORDERAMOUNT = "orderAmount";
    private static final String KEY_ACTUALAMOUNT = "actualAmount";
    private static final String KEY_BEFOREAMOUNT = "beforeAmount";
    private static final String KEY_AFTERAMOUNT = "afterAmount";
    private static final String KEY_WEIGHTCONDITION = "weighCondition";
    private static final String KEY_CONTRACNAME = "contracName";
    private static final String KEY_CONTRACPHONE = "contracPhone";
    private static final String KEY_DONUMBER = "DONumber";
    private static final String KEY_LATTITUDE = "lat";
    private static final String KEY_LONGTITUDE = "long_";
    private static final String KEY_REMARK = "remark";
    private static final String KEY_CANCELREMARK = "cancelRemark";
    private static final String KEY_ORDERSTATUS = "orderStatus";
    private static final String KEY_CUSTORDERNO = "custOrderNo";
    private static final String KEY_IMGSING = "IMG_Sign";
    private static final String KEY_ADDRESS = "address";
    private static final String KEY_WEIGHMETH = "weightMethod";
    private static final String KEY_FULLWEIGH = "fullWeight";

    // Direction
    private static final String KEY_TIMERE = "timeRe";
    /**
     * tripTo is the text column that the direction readers and counters filter on together with
     * tripID. Some callers pass it as a String, others as an int that is turned into text with
     * String.valueOf.
     */
    private static final String KEY_DIRTO = "tripTo";

    // Pic
    private static final String KEY_PICNAME = "picName";
    private static final String KEY_SUBJECT = "subject";
    private static final String KEY_DETAIL = "detail";
    private static final String KEY_CUSTNO = "custNo";
    private static final String KEY_IMAGESIZE = "imgSize";
    private static final String KEY_DATE = "date";
    private static final String KEY_REPORTNO = "reportNo";

    // Audit
    private static final String KEY_ACTION = "action";

    // Driver
    private static final String KEY_ENDTRIP = "endTrip";
    private static final String KEY_LASTSTART = "lastStart";
    private static final String KEY_LASTREST = "lastRest";
    private static final String KEY_TOTAL = "total";


    // All CRUD (Create-Read-Update-Delete) to Trip

    // Add to Trip Contact
    void addContact(TripData contact) {
        // Inserts one trip row from a TripData, leaving id for SQLite to assign. Thirteen columns
        // are NOT NULL: tripID, planIn, planOut, fromPlant, toPlant, the four coordinates,
        // product, loadWeight, planDistance and lastMile. If any of their getters returns null,
        // insert logs the constraint error and returns -1, and no row is stored. Nothing in the
        // schema stops a second row with the same tripID; the readers by tripID then return both.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_TRIPID, contact.getTripID()); // Contact tripID
        values.put(KEY_PLANIN, contact.getPlanIn()); // Contact planIn
        values.put(KEY_PLANOUT, contact.getPlanOut()); // Contact planOut
        values.put(KEY_FROMPLANT, contact.getTripfrom()); // Contact Tripfrom
        values.put(KEY_TOPLANT, contact.getTripto()); // Contact TripTo
        values.put(KEY_FROMPLANTLAT, contact.getFromPlantLat());
        values.put(KEY_FROMPLANTLON, contact.getfromPlantLon());
        values.put(KEY_TOPLANTLAT, contact.getToPlantLat());
        values.put(KEY_TOPLANTLON, contact.getToPlantLon());
        values.put(KEY_DRIVER1, contact.getDriver1());
        values.put(KEY_DRIVERNAME1, contact.getDriverName1());
        values.put(KEY_DRIVER2, contact.getDriver2());
        values.put(KEY_DRIVERNAME2, contact.getDriverName2());
        values.put(KEY_PRODUCT, contact.getProduct());
        values.put(KEY_TRUCKNO, contact.getTruck());
        values.put(KEY_TRACTORWHEEL, contact.getTractorWheel());
        values.put(KEY_TRAILERNO, contact.getTrailerNo());
        values.put(KEY_TRAILERWHEEL, contact.getTrailerWheel());
        values.put(KEY_LOADWEIGHT, contact.getLoadWeight());
        values.put(KEY_PLANDISTANCE, contact.getPlanDistance());
        values.put(KEY_LASTMILE, contact.getLastMile());

        values.put(KEY_MILEIN, contact.getMileIn());
        values.put(KEY_MILEOUT, contact.getMileOut());

        values.put(KEY_ACTUALIDN, contact.getActualIn());
        values.put(KEY_ACTUALOUT, contact.getActualOut());

        values.put(KEY_WEIGHIN, contact.getWeighIn());
        values.put(KEY_WEIGHOUT, contact.getWeighOut());

        values.put(KEY_BAYIN, contact.getBayIn());
        values.put(KEY_BAYOUT, contact.getBayOut());



        values.put(KEY_INFUEL, contact.getInFuelLitre()); //InFuelLitre
        values.put(KEY_EXFUEL, contact.getExFuelLitre());  //ExFuelLitre
        values.put(KEY_EXBAHT, contact.getExFuelBaht());//ExFuelbaht
        values.put(KEY_EXBILL, contact.geteExBill());//ExBill
        values.put(KEY_EXPRESSFEE, contact.getExpressFee()); //ExpressFee
        values.put(KEY_DUTYHOUR, contact.getDutyHour());//DutyHour
        values.put(KEY_DRIVER1HOUR,contact.getDriver1Hour());//DriverHour1
        values.put(KEY_DRIVER2HOUR,contact.getDriver2Houry());//DriverHour2
        values.put(KEY_UPFLAG, contact.getUploadFlag()); //UpFlag

        db.insert(TABLE_CONTACTS_TRIP, null, values);
        db.close(); // Closing database connection
    }

    // Get Trip by TripID
    public List<TripData> getTripProduct(String TripID) {
        // Maps every trip row with the given tripID to a TripData. Indexes 0 to 38 follow the
        // column order of DB_CREATE_TRIP, and all eleven full trip readers below use the same
        // mapping. A column inserted anywhere but at the end would shift every later index in all
        // of them.
        List<TripData> contactList = new ArrayList<TripData>();

        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS_TRIP + " WHERE " + KEY_TRIPID + " = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{TripID});

        if (cursor.moveToFirst()) {
            do {
                TripData contact = new TripData();

                // id is the INTEGER PRIMARY KEY and is never NULL, so its text always parses. This
                // is the value updateTrip, updateTripData and updateTripDataFlag match on.
                contact.setid(Integer.parseInt(cursor.getString(0)));
                contact.setTripID(cursor.getString(1));
                contact.setPlanIn(cursor.getString(2));
                contact.setPlanOut(cursor.getString(3));
                contact.setTripfrom(cursor.getString(4));
                contact.setTripto(cursor.getString(5));
                contact.setFromPlantLat(cursor.getString(6));
                contact.setFromPlantLon(cursor.getString(7));
                contact.setToPlantLat(cursor.getString(8));
                contact.setToPlantLon(cursor.getString(9));
                contact.setDriver1(cursor.getString(10));
                contact.setDriverName1(cursor.getString(11));

                contact.setDriver2(cursor.getString(12));
                contact.setDriverName2(cursor.getString(13));

                contact.setProduct(cursor.getString(14));
                contact.setTruck(cursor.getString(15));
                contact.setTractorWheel(cursor.getString(16));
                contact.setTrailerNo(cursor.getString(17));
                contact.setTrailerWheel(cursor.getString(18));
                contact.setLoadWeight(cursor.getString(19));
                contact.setPlanDistance(cursor.getString(20));
                contact.setLastMile(cursor.getString(21));
                contact.setMileIn(cursor.getString(22));
                contact.setMileOut(cursor.getString(23));
                contact.setActualIn(cursor.getString(24));
                contact.setActualOut(cursor.getString(25));
                contact.setWeighIn(cursor.getString(26));
                contact.setWeighOut(cursor.getString(27));
                contact.setBayIn(cursor.getString(28));
                contact.setBayOut(cursor.getString(29));

                contact.setInFuelLitre(cursor.getString(30));
                contact.setExFuelLitre(cursor.getString(31));
                contact.setExFuelBaht(cursor.getString(32));
                contact.setExBill(cursor.getString(33));
                contact.setExpressFee(cursor.getString(34));
                contact.setDutyHour(cursor.getString(35));
                contact.setDriver1Hour(cursor.getString(36));
                contact.setDriver2Hour(cursor.getString(37));
                // Column 38, uploadFlag, is the last trip column; its value is set through
                // setUpFlag.
                contact.setUpFlag(cursor.getString(38));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        cursor.close();
        // return contact list
        return contactList;
    }

    // Get All Trip By TripID and Order By PlanOut
    public List<TripData> getAllContactsTrip(String TripID) {
        // Returns the same rows as getTripProduct, sorted by planOut. ORDER BY compares the text
        // character by character, so "10" sorts before "9"; values of one fixed width sort in the
        // order of their digits.
        List<TripData> contactList = new ArrayList<TripData>();

        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS_TRIP + " WHERE " + KEY_TRIPID + " = ?"
                + " ORDER BY " + KEY_PLANOUT;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{TripID});

        if (cursor.moveToFirst()) {
            do {
                TripData contact = new TripData();

                contact.setid(Integer.parseInt(cursor.getString(0)));
                contact.setTripID(cursor.getString(1));
                contact.setPlanIn(cursor.getString(2));
                contact.setPlanOut(cursor.getString(3));
                contact.setTripfrom(cursor.getString(4));
                contact.setTripto(cursor.getString(5));
                contact.setFromPlantLat(cursor.getString(6));
                contact.setFromPlantLon(cursor.getString(7));
                contact.setToPlantLat(cursor.getString(8));
                contact.setToPlantLon(cursor.getString(9));
                contact.setDriver1(cursor.getString(10));
                contact.setDriverName1(cursor.getString(11));

                contact.setDriver2(cursor.getString(12));
                contact.setDriverName2(cursor.getString(13));

                contact.setProduct(cursor.getString(14));
                contact.setTruck(cursor.getString(15));
                contact.setTractorWheel(cursor.getString(16));
                contact.setTrailerNo(cursor.getString(17));
                contact.setTrailerWheel(cursor.getString(18));
                contact.setLoadWeight(cursor.getString(19));
                contact.setPlanDistance(cursor.getString(20));
                contact.setLastMile(cursor.getString(21));
                contact.setMileIn(cursor.getString(22));
                contact.setMileOut(cursor.getString(23));
                contact.setActualIn(cursor.getString(24));
                contact.setActualOut(cursor.getString(25));
                contact.setWeighIn(cursor.getString(26));
                contact.setWeighOut(cursor.getString(27));
                contact.setBayIn(cursor.getString(28));
                contact.setBayOut(cursor.getString(29));

                contact.setInFuelLitre(cursor.getString(30));
                contact.setExFuelLitre(cursor.getString(31));
                contact.setExFuelBaht(cursor.getString(32));
                contact.setExBill(cursor.getString(33));
                contact.setExpressFee(cursor.getString(34));
                contact.setDutyHour(cursor.getString(35));
                contact.setDriver1Hour(cursor.getString(36));
                contact.setDriver2Hour(cursor.getString(37));
                contact.setUpFlag(cursor.getString(38));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        // return contact list
        return contactList;
    }

    // Get All Trip
    public List<TripData> getAllContacts() {
        // Returns every trip row in planOut text order; an empty table gives an empty list.
        List<TripData> contactList = new ArrayList<TripData>();

        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS_TRIP
                + " ORDER BY " + KEY_PLANOUT;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                TripData contact = new TripData();

                contact.setid(Integer.parseInt(cursor.getString(0)));
                contact.setTripID(cursor.getString(1));
                contact.setPlanIn(cursor.getString(2));
                contact.setPlanOut(cursor.getString(3));
                contact.setTripfrom(cursor.getString(4));
                contact.setTripto(cursor.getString(5));
                contact.setFromPlantLat(cursor.getString(6));
                contact.setFromPlantLon(cursor.getString(7));
                contact.setToPlantLat(cursor.getString(8));
                contact.setToPlantLon(cursor.getString(9));
                contact.setDriver1(cursor.getString(10));
                contact.setDriverName1(cursor.getString(11));

                contact.setDriver2(cursor.getString(12));
                contact.setDriverName2(cursor.getString(13));

                contact.setProduct(cursor.getString(14));
                contact.setTruck(cursor.getString(15));
                contact.setTractorWheel(cursor.getString(16));
                contact.setTrailerNo(cursor.getString(17));
                contact.setTrailerWheel(cursor.getString(18));
                contact.setLoadWeight(cursor.getString(19));
                contact.setPlanDistance(cursor.getString(20));
                contact.setLastMile(cursor.getString(21));
                contact.setMileIn(cursor.getString(22));
                contact.setMileOut(cursor.getString(23));
                contact.setActualIn(cursor.getString(24));
                contact.setActualOut(cursor.getString(25));
                contact.setWeighIn(cursor.getString(26));
                contact.setWeighOut(cursor.getString(27));
                contact.setBayIn(cursor.getString(28));
                contact.setBayOut(cursor.getString(29));

                contact.setInFuelLitre(cursor.getString(30));
                contact.setExFuelLitre(cursor.getString(31));
                contact.setExFuelBaht(cursor.getString(32));
                contact.setExBill(cursor.getString(33));
                contact.setExpressFee(cursor.getString(34));
                contact.setDutyHour(cursor.getString(35));
                contact.setDriver1Hour(cursor.getString(36));
                contact.setDriver2Hour(cursor.getString(37));
                contact.setUpFlag(cursor.getString(38));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        // return contact list
        return contactList;
    }

    // Get All Trip where the given driver is driver2
    public List<TripData> getAllCheckEndTripNotDriver1(String driverID) {
        // Matches only trips whose driver2 equals driverID, so a trip where that driver is only
        // driver1 is not returned. A null driverID cannot be bound and throws
        // IllegalArgumentException when the query is prepared.
        List<TripData> contactList = new ArrayList<TripData>();

        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS_TRIP + " WHERE  driver2 = ? ";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{driverID});

        if (cursor.moveToFirst()) {
            do {
                TripData contact = new TripData();

                contact.setid(Integer.parseInt(cursor.getString(0)));
                contact.setTripID(cursor.getString(1));
                contact.setPlanIn(cursor.getString(2));
                contact.setPlanOut(cursor.getString(3));
                contact.setTripfrom(cursor.getString(4));
                contact.setTripto(cursor.getString(5));
                contact.setFromPlantLat(cursor.getString(6));
                contact.setFromPlantLon(cursor.getString(7));
                contact.setToPlantLat(cursor.getString(8));
                contact.setToPlantLon(cursor.getString(9));
                contact.setDriver1(cursor.getString(10));
                contact.setDriverName1(cursor.getString(11));

                contact.setDriver2(cursor.getString(12));
                contact.setDriverName2(cursor.getString(13));

                contact.setProduct(cursor.getString(14));
                contact.setTruck(cursor.getString(15));
                contact.setTractorWheel(cursor.getString(16));
                contact.setTrailerNo(cursor.getString(17));
                contact.setTrailerWheel(cursor.getString(18));
                contact.setLoadWeight(cursor.getString(19));
                contact.setPlanDistance(cursor.getString(20));
                contact.setLastMile(cursor.getString(21));
                contact.setMileIn(cursor.getString(22));
                contact.setMileOut(cursor.getString(23));
                contact.setActualIn(cursor.getString(24));
                contact.setActualOut(cursor.getString(25));
                contact.setWeighIn(cursor.getString(26));
                contact.setWeighOut(cursor.getString(27));
                contact.setBayIn(cursor.getString(28));
                contact.setBayOut(cursor.getString(29));

                contact.setInFuelLitre(cursor.getString(30));
                contact.setExFuelLitre(cursor.getString(31));
                contact.setExFuelBaht(cursor.getString(32));
                contact.setExBill(cursor.getString(33));
                contact.setExpressFee(cursor.getString(34));
                contact.setDutyHour(cursor.getString(35));
                contact.setDriver1Hour(cursor.getString(36));
                contact.setDriver2Hour(cursor.getString(37));
                contact.setUpFlag(cursor.getString(38));

                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        // return contact list
        return contactList;
    }

    // Get All Check EndTrip
    public List<TripData> getAllCheckEndTrip(String flag) {
        // Flag "1" returns trips whose actualIn holds non-empty text and whose uploadFlag is '1';
        // flag "2" returns every trip. A NULL actualIn fails the != '' test, so under flag "1"
        // only rows with text in that column count.
        List<TripData> contactList = new ArrayList<TripData>();

        String selectQuery = "";
        if (flag.equals("1")) {
            selectQuery = "SELECT  * FROM " + TABLE_CONTACTS_TRIP + " where actualIn != '' and "+KEY_UPFLAG+" = '1' ";
        } else if (flag.equals("2")) {
            selectQuery = "SELECT  * FROM " + TABLE_CONTACTS_TRIP;
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                TripData contact = new TripData();

                contact.setid(Integer.parseInt(cursor.getString(0)));
                contact.setTripID(cursor.getString(1));
                contact.setPlanIn(cursor.getString(2));
                contact.setPlanOut(cursor.getString(3));
                contact.setTripfrom(cursor.getString(4));
                contact.setTripto(cursor.getString(5));
                contact.setFromPlantLat(cursor.getString(6));
                contact.setFromPlantLon(cursor.getString(7));
                contact.setToPlantLat(cursor.getString(8));
                contact.setToPlantLon(cursor.getString(9));
                contact.setDriver1(cursor.getString(10));
                contact.setDriverName1(cursor.getString(11));

                contact.setDriver2(cursor.getString(12));
                contact.setDriverName2(cursor.getString(13));

                contact.setProduct(cursor.getString(14));
                contact.setTruck(cursor.getString(15));
                contact.setTractorWheel(cursor.getString(16));
                contact.setTrailerNo(cursor.getString(17));
                contact.setTrailerWheel(cursor.getString(18));
                contact.setLoadWeight(cursor.getString(19));
                contact.setPlanDistance(cursor.getString(20));
                contact.setLastMile(cursor.getString(21));
                contact.setMileIn(cursor.getString(22));
                contact.setMileOut(cursor.getString(23));
                contact.setActualIn(cursor.getString(24));
                contact.setActualOut(cursor.getString(25));
                contact.setWeighIn(cursor.getString(26));
                contact.setWeighOut(cursor.getString(27));
                contact.setBayIn(cursor.getString(28));
                contact.setBayOut(cursor.getString(29));

                contact.setInFuelLitre(cursor.getString(30));
                contact.setExFuelLitre(cursor.getString(31));
                contact.setExFuelBaht(cursor.getString(32));
                contact.setExBill(cursor.getString(33));
                contact.setExpressFee(cursor.getString(34));
                contact.setDutyHour(cursor.getString(35));
                contact.setDriver1Hour(cursor.getString(36));
                contact.setDriver2Hour(cursor.getString(37));
                contact.setUpFlag(cursor.getString(38));

                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        // return contact list
        return contactList;
    }

    // Get All Trip [Min Max]
    public List<TripData> getAllMaxMinContacts(String min, String max) {
        // min and max are inclusive bounds on the eight-character planOut prefix and are compared
        // as text. With min "12300000" and max "12399999", a planOut starting "12345678" is
        // included, while one starting "1240" is not.
        List<TripData> contactList = new ArrayList<TripData>();

        // substr(planOut,0,9) starts at the position before the first character, so SQLite returns
        // characters 1 to 8. For planOut "123456789012" the compared text is "12345678".
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS_TRIP + " WHERE substr(planOut,0,9) >= ?"
                + " and substr(planOut,0,9) <= ? ORDER BY " + KEY_PLANOUT;

        SQLiteDatabase db = this.getWritableDatabase();
        // The two values bind in the order of the placeholders: min to the >= test, max to the <=
        // test.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{min, max});

        if (cursor.moveToFirst()) {
            do {
                TripData contact = new TripData();

                contact.setid(Integer.parseInt(cursor.getString(0)));
                contact.setTripID(cursor.getString(1));
                contact.setPlanIn(cursor.getString(2));
                contact.setPlanOut(cursor.getString(3));
                contact.setTripfrom(cursor.getString(4));
                contact.setTripto(cursor.getString(5));
                contact.setFromPlantLat(cursor.getString(6));
                contact.setFromPlantLon(cursor.getString(7));
                contact.setToPlantLat(cursor.getString(8));
                contact.setToPlantLon(cursor.getString(9));
                contact.setDriver1(cursor.getString(10));
                contact.setDriverName1(cursor.getString(11));

                contact.setDriver2(cursor.getString(12));
                contact.setDriverName2(cursor.getString(13));

                contact.setProduct(cursor.getString(14));
                contact.setTruck(cursor.getString(15));
                contact.setTractorWheel(cursor.getString(16));
                contact.setTrailerNo(cursor.getString(17));
                contact.setTrailerWheel(cursor.getString(18));
                contact.setLoadWeight(cursor.getString(19));
                contact.setPlanDistance(cursor.getString(20));
                contact.setLastMile(cursor.getString(21));
                contact.setMileIn(cursor.getString(22));
                contact.setMileOut(cursor.getString(23));
                contact.setActualIn(cursor.getString(24));
                contact.setActualOut(cursor.getString(25));
                contact.setWeighIn(cursor.getString(26));
                contact.setWeighOut(cursor.getString(27));
                contact.setBayIn(cursor.getString(28));
                contact.setBayOut(cursor.getString(29));

                contact.setInFuelLitre(cursor.getString(30));
                contact.setExFuelLitre(cursor.getString(31));
                contact.setExFuelBaht(cursor.getString(32));
                contact.setExBill(cursor.getString(33));
                contact.setExpressFee(cursor.getString(34));
                contact.setDutyHour(cursor.getString(35));
                contact.setDriver1Hour(cursor.getString(36));
                contact.setDriver2Hour(cursor.getString(37));
                contact.setUpFlag(cursor.getString(38));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        // return contact list
        return contactList;
    }

    // Get Where Trip By TripID
    public TripData getWhereContactsTrip(String TripID) {
        // Returns one TripData. The loop fills the same object for every matching row, so with
        // several rows for the tripID the last one returned wins. With no match, the object comes
        // back exactly as its no-argument constructor built it, since no setter runs.
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS_TRIP + " WHERE " + KEY_TRIPID + " =  ? ";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{TripID});

        TripData contact = new TripData();

        if (cursor.moveToFirst()) {
            do {

                contact.setid(Integer.parseInt(cursor.getString(0)));
                contact.setTripID(cursor.getString(1));
                contact.setPlanIn(cursor.getString(2));
                contact.setPlanOut(cursor.getString(3));
                contact.setTripfrom(cursor.getString(4));
                contact.setTripto(cursor.getString(5));
                contact.setFromPlantLat(cursor.getString(6));
                contact.setFromPlantLon(cursor.getString(7));
                contact.setToPlantLat(cursor.getString(8));
                contact.setToPlantLon(cursor.getString(9));
                contact.setDriver1(cursor.getString(10));
                contact.setDriverName1(cursor.getString(11));

                contact.setDriver2(cursor.getString(12));
                contact.setDriverName2(cursor.getString(13));

                contact.setProduct(cursor.getString(14));
                contact.setTruck(cursor.getString(15));
                contact.setTractorWheel(cursor.getString(16));
                contact.setTrailerNo(cursor.getString(17));
                contact.setTrailerWheel(cursor.getString(18));
                contact.setLoadWeight(cursor.getString(19));
                contact.setPlanDistance(cursor.getString(20));
                contact.setLastMile(cursor.getString(21));
                contact.setMileIn(cursor.getString(22));
                contact.setMileOut(cursor.getString(23));
                contact.setActualIn(cursor.getString(24));
                contact.setActualOut(cursor.getString(25));
                contact.setWeighIn(cursor.getString(26));
                contact.setWeighOut(cursor.getString(27));
                contact.setBayIn(cursor.getString(28));
                contact.setBayOut(cursor.getString(29));

                contact.setInFuelLitre(cursor.getString(30));
                contact.setExFuelLitre(cursor.getString(31));
                contact.setExFuelBaht(cursor.getString(32));
                contact.setExBill(cursor.getString(33));
                contact.setExpressFee(cursor.getString(34));
                contact.setDutyHour(cursor.getString(35));
                contact.setDriver1Hour(cursor.getString(36));
                contact.setDriver2Hour(cursor.getString(37));
                contact.setUpFlag(cursor.getString(38));
            } while (cursor.moveToNext());
        }

        // return contact
        return contact;
    }

    // Trip that has left but not yet returned
    public TripData getWhereCheckFirst() {
        // Selects trips with non-empty text in actualOut and exactly '' in actualIn; NULL in
        // either column does not match. Like getWhereContactsTrip, it returns the last matching
        // row or an unfilled TripData. getTripCheckFirstCount runs the same WHERE clause, so a
        // caller can tell the two outcomes apart.
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS_TRIP + " WHERE actualOut != '' and actualIn = '' ";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        TripData contact = new TripData();

        if (cursor.moveToFirst()) {
            do {

                contact.setid(Integer.parseInt(cursor.getString(0)));
                contact.setTripID(cursor.getString(1));
                contact.setPlanIn(cursor.getString(2));
                contact.setPlanOut(cursor.getString(3));
                contact.setTripfrom(cursor.getString(4));
                contact.setTripto(cursor.getString(5));
                contact.setFromPlantLat(cursor.getString(6));
                contact.setFromPlantLon(cursor.getString(7));
                contact.setToPlantLat(cursor.getString(8));
                contact.setToPlantLon(cursor.getString(9));
                contact.setDriver1(cursor.getString(10));
                contact.setDriverName1(cursor.getString(11));

                contact.setDriver2(cursor.getString(12));
                contact.setDriverName2(cursor.getString(13));

                contact.setProduct(cursor.getString(14));
                contact.setTruck(cursor.getString(15));
                contact.setTractorWheel(cursor.getString(16));
                contact.setTrailerNo(cursor.getString(17));
                contact.setTrailerWheel(cursor.getString(18));
                contact.setLoadWeight(cursor.getString(19));
                contact.setPlanDistance(cursor.getString(20));
                contact.setLastMile(cursor.getString(21));
                contact.setMileIn(cursor.getString(22));
                contact.setMileOut(cursor.getString(23));
                contact.setActualIn(cursor.getString(24));
                contact.setActualOut(cursor.getString(25));
                contact.setWeighIn(cursor.getString(26));
                contact.setWeighOut(cursor.getString(27));
                contact.setBayIn(cursor.getString(28));
                contact.setBayOut(cursor.getString(29));

                contact.setInFuelLitre(cursor.getString(30));
                contact.setExFuelLitre(cursor.getString(31));
                contact.setExFuelBaht(cursor.getString(32));
                contact.setExBill(cursor.getString(33));
                contact.setExpressFee(cursor.getString(34));
                contact.setDutyHour(cursor.getString(35));
                contact.setDriver1Hour(cursor.getString(36));
                contact.setDriver2Hour(cursor.getString(37));
                contact.setUpFlag(cursor.getString(38));
            } while (cursor.moveToNext());
        }

        // return contact
        return contact;
    }

    /**
     * Runs the same lookup as getWhereContactsTrip, differing only in whitespace: it returns the
     * last row with this tripID, or an unfilled TripData when getTripCheckTripActiveCount, which
     * uses the same WHERE clause, would return 0.
     */
    public TripData getWhereCheckTripActive(String tripid_) {
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS_TRIP + " WHERE " + KEY_TRIPID + " =  ?  ";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{tripid_});

        TripData contact = new TripData();

        if (cursor.moveToFirst()) {
            do {

                contact.setid(Integer.parseInt(cursor.getString(0)));
                contact.setTripID(cursor.getString(1));
                contact.setPlanIn(cursor.getString(2));
                contact.setPlanOut(cursor.getString(3));
                contact.setTripfrom(cursor.getString(4));
                contact.setTripto(cursor.getString(5));
                contact.setFromPlantLat(cursor.getString(6));
                contact.setFromPlantLon(cursor.getString(7));
                contact.setToPlantLat(cursor.getString(8));
                contact.setToPlantLon(cursor.getString(9));
                contact.setDriver1(cursor.getString(10));
                contact.setDriverName1(cursor.getString(11));

                contact.setDriver2(cursor.getString(12));
                contact.setDriverName2(cursor.getString(13));

                contact.setProduct(cursor.getString(14));
                contact.setTruck(cursor.getString(15));
                contact.setTractorWheel(cursor.getString(16));
                contact.setTrailerNo(cursor.getString(17));
                contact.setTrailerWheel(cursor.getString(18));
                contact.setLoadWeight(cursor.getString(19));
                contact.setPlanDistance(cursor.getString(20));
                contact.setLastMile(cursor.getString(21));
                contact.setMileIn(cursor.getString(22));
                contact.setMileOut(cursor.getString(23));
                contact.setActualIn(cursor.getString(24));
                contact.setActualOut(cursor.getString(25));
                contact.setWeighIn(cursor.getString(26));
                contact.setWeighOut(cursor.getString(27));
                contact.setBayIn(cursor.getString(28));
                contact.setBayOut(cursor.getString(29));

                contact.setInFuelLitre(cursor.getString(30));
                contact.setExFuelLitre(cursor.getString(31));
                contact.setExFuelBaht(cursor.getString(32));
                contact.setExBill(cursor.getString(33));
                contact.setExpressFee(cursor.getString(34));
                contact.setDutyHour(cursor.getString(35));
                contact.setDriver1Hour(cursor.getString(36));
                contact.setDriver2Hour(cursor.getString(37));
                contact.setUpFlag(cursor.getString(38));
            } while (cursor.moveToNext());
        }

        // return contact
        return contact;
    }

    /**
     * Counts the trip rows with this tripID by running the query and reading getCount. A result of
     * 0 means getWhereCheckTripActive would return an unfilled object.
     */
    public int getTripCheckTripActiveCount(String tripid_) {
        String countQuery = "SELECT  * FROM " + TABLE_CONTACTS_TRIP + " WHERE " + KEY_TRIPID + " =  ?  ";
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(countQuery, new String[]{tripid_});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Counts trips by the same test as getWhereCheckFirst: actualOut holds non-empty text and
     * actualIn is exactly ''.
     */
    public int getTripCheckFirstCount() {
        String countQuery = "SELECT  * FROM " + TABLE_CONTACTS_TRIP + " WHERE actualOut != '' and actualIn = '' ";

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

    // Trip for Service wait send
    public List<TripData> getTripToService() {
        // Returns trips with non-empty text in actualOut, with no uploadFlag test, so a trip
        // already flagged '1' is returned again on every call.
        List<TripData> contactList = new ArrayList<TripData>();

        String selectQuery = "SELECT * FROM " + TABLE_CONTACTS_TRIP + " WHERE " + KEY_ACTUALOUT + " != '' ";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                TripData contact = new TripData();

                contact.setid(Integer.parseInt(cursor.getString(0)));
                contact.setTripID(cursor.getString(1));
                contact.setPlanIn(cursor.getString(2));
                contact.setPlanOut(cursor.getString(3));
                contact.setTripfrom(cursor.getString(4));
                contact.setTripto(cursor.getString(5));
                contact.setFromPlantLat(cursor.getString(6));
                contact.setFromPlantLon(cursor.getString(7));
                contact.setToPlantLat(cursor.getString(8));
                contact.setToPlantLon(cursor.getString(9));
                contact.setDriver1(cursor.getString(10));
                contact.setDriverName1(cursor.getString(11));

                contact.setDriver2(cursor.getString(12));
                contact.setDriverName2(cursor.getString(13));

                contact.setProduct(cursor.getString(14));
                contact.setTruck(cursor.getString(15));
                contact.setTractorWheel(cursor.getString(16));
                contact.setTrailerNo(cursor.getString(17));
                contact.setTrailerWheel(cursor.getString(18));
                contact.setLoadWeight(cursor.getString(19));
                contact.setPlanDistance(cursor.getString(20));
                contact.setLastMile(cursor.getString(21));
                contact.setMileIn(cursor.getString(22));
                contact.setMileOut(cursor.getString(23));
                contact.setActualIn(cursor.getString(24));
                contact.setActualOut(cursor.getString(25));
                contact.setWeighIn(cursor.getString(26));
                contact.setWeighOut(cursor.getString(27));
                contact.setBayIn(cursor.getString(28));
                contact.setBayOut(cursor.getString(29));

                contact.setInFuelLitre(cursor.getString(30));
                contact.setExFuelLitre(cursor.getString(31));
                contact.setExFuelBaht(cursor.getString(32));
                contact.setExBill(cursor.getString(33));
                contact.setExpressFee(cursor.getString(34));
                contact.setDutyHour(cursor.getString(35));
                contact.setDriver1Hour(cursor.getString(36));
                contact.setDriver2Hour(cursor.getString(37));
                contact.setUpFlag(cursor.getString(38));

                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        // return contact list
        return contactList;
    }

    // Getting Trip Count where actualIn is set
    public int getTripToServiceCount() {
        // Counts trips whose actualIn holds non-empty text; rows with NULL there are not counted.
        String countQuery = "SELECT * FROM " + TABLE_CONTACTS_TRIP + " WHERE " + KEY_ACTUALIDN + " != '' ";
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

    // CheckTrip Count
    public int getCheckTripCount(String tripID) {
        // The count is 0 when the tripID is not stored yet. A value above 1 means the tripID was
        // inserted more than once, since the schema does not make it unique.
        String countQuery = "SELECT * FROM " + TABLE_CONTACTS_TRIP + " WHERE " + KEY_TRIPID + " = ? ";
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(countQuery, new String[]{tripID});
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

    // CheckTrip_ActualOut Count
    public int getCheckTripCount_ActualOut(String tripID) {
        // Selecting only actualOut filters nothing. getCount counts every row with the tripID
        // whatever actualOut holds, so the result equals that of getCheckTripCount.
        String countQuery = "SELECT " + KEY_ACTUALOUT + " FROM " + TABLE_CONTACTS_TRIP + " WHERE " + KEY_TRIPID + " = ? ";
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(countQuery, new String[]{tripID});
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

    // Get distinct PlanOut dates
    public List<TripData> getDisContacts() {
        // Each distinct eight-character planOut prefix becomes a TripData with only planOut set.
        // The query has no ORDER BY, so it does not set the order of the list. planOut is NOT
        // NULL, so no entry carries a NULL prefix.
        List<TripData> contactList = new ArrayList<TripData>();

        String selectQuery = " SELECT distinct substr(" + KEY_PLANOUT + ",0,9) " + " FROM " + TABLE_CONTACTS_TRIP;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                TripData contact = new TripData();

                contact.setPlanOut(cursor.getString(0));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        // return contact list
        return contactList;
    }

    // Get Max PlanOut
    public TripData getMaxContacts() {
        // Only planOut of the returned TripData is set, to the greatest eight-character prefix in
        // text order.
        TripData contact = new TripData();

        String selectQuery = " SELECT max(substr(" + KEY_PLANOUT + ",0,9)) " + " FROM " + TABLE_CONTACTS_TRIP;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                // An aggregate over an empty table still returns one row, holding NULL. getString
                // then gives null, so planOut is set to null.
                contact.setPlanOut(cursor.getString(0));

            } while (cursor.moveToNext());
        }

        // return contact
        return contact;
    }

    // Get Min PlanOut
    public TripData getMinContacts() {
        // Mirrors getMaxContacts with min. The loop runs once, because the aggregate always yields
        // exactly one row, which holds NULL on an empty table.
        TripData contact = new TripData();

        String selectQuery = " SELECT min(substr(" + KEY_PLANOUT + ",0,9)) " + " FROM " + TABLE_CONTACTS_TRIP;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                contact.setPlanOut(cursor.getString(0));

            } while (cursor.moveToNext());
        }

        // return contact
        return contact;
    }

    // Get Where Trip PlanOut
    public List<TripData> getWhereContacts(String date) {
        List<TripData> contactList = new ArrayList<TripData>();

        // Returns every trip whose planOut starts with the given eight characters. date must be
        // exactly that long to match: "12345678" finds planOut "1234567890", but "1234567" finds
        // nothing, because an eight-character prefix never equals seven characters.
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS_TRIP + " WHERE substr(" + KEY_PLANOUT + ",0,9) = ?"
                + " ";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{date});

        if (cursor.moveToFirst()) {
            do {
                TripData contact = new TripData();

                contact.setid(Integer.parseInt(cursor.getString(0)));
                contact.setTripID(cursor.getString(1));
                contact.setPlanIn(cursor.getString(2));
                contact.setPlanOut(cursor.getString(3));
                contact.setTripfrom(cursor.getString(4));
                contact.setTripto(cursor.getString(5));
                contact.setFromPlantLat(cursor.getString(6));
                contact.setFromPlantLon(cursor.getString(7));
                contact.setToPlantLat(cursor.getString(8));
                contact.setToPlantLon(cursor.getString(9));
                contact.setDriver1(cursor.getString(10));
                contact.setDriverName1(cursor.getString(11));

                contact.setDriver2(cursor.getString(12));
                contact.setDriverName2(cursor.getString(13));

                contact.setProduct(cursor.getString(14));
                contact.setTruck(cursor.getString(15));
                contact.setTractorWheel(cursor.getString(16));
                contact.setTrailerNo(cursor.getString(17));
                contact.setTrailerWheel(cursor.getString(18));
                contact.setLoadWeight(cursor.getString(19));
                contact.setPlanDistance(cursor.getString(20));
                contact.setLastMile(cursor.getString(21));
                contact.setMileIn(cursor.getString(22));
                contact.setMileOut(cursor.getString(23));
                contact.setActualIn(cursor.getString(24));
                contact.setActualOut(cursor.getString(25));
                contact.setWeighIn(cursor.getString(26));
                contact.setWeighOut(cursor.getString(27));
                contact.setBayIn(cursor.getString(28));
                contact.setBayOut(cursor.getString(29));

                contact.setInFuelLitre(cursor.getString(30));
                contact.setExFuelLitre(cursor.getString(31));
                contact.setExFuelBaht(cursor.getString(32));
                contact.setExBill(cursor.getString(33));
                contact.setExpressFee(cursor.getString(34));
                contact.setDutyHour(cursor.getString(35));
                contact.setDriver1Hour(cursor.getString(36));
                contact.setDriver2Hour(cursor.getString(37));
                contact.setUpFlag(cursor.getString(38));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        // return contact list
        return contactList;
    }

    // Get Where Trip PlanOut Check
    public List<TripData> getWhereContactsCheck(String date) {
        List<TripData> contactList = new ArrayList<TripData>();

        // Combines the date-prefix filter with the same out-but-not-back test as
        // getWhereCheckFirst, one date at a time.
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS_TRIP + " WHERE substr(" + KEY_PLANOUT + ",0,9) = ?"
                + " and " + KEY_ACTUALOUT + " != '' and actualIn = '' ";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{date});

        if (cursor.moveToFirst()) {
            do {
                TripData contact = new TripData();

                contact.setid(Integer.parseInt(cursor.getString(0)));
                contact.setTripID(cursor.getString(1));
                contact.setPlanIn(cursor.getString(2));
                contact.setPlanOut(cursor.getString(3));
                contact.setTripfrom(cursor.getString(4));
                contact.setTripto(cursor.getString(5));
                contact.setFromPlantLat(cursor.getString(6));
                contact.setFromPlantLon(cursor.getString(7));
                contact.setToPlantLat(cursor.getString(8));
                contact.setToPlantLon(cursor.getString(9));
                contact.setDriver1(cursor.getString(10));
                contact.setDriverName1(cursor.getString(11));

                contact.setDriver2(cursor.getString(12));
                contact.setDriverName2(cursor.getString(13));

                contact.setProduct(cursor.getString(14));
                contact.setTruck(cursor.getString(15));
                contact.setTractorWheel(cursor.getString(16));
                contact.setTrailerNo(cursor.getString(17));
                contact.setTrailerWheel(cursor.getString(18));
                contact.setLoadWeight(cursor.getString(19));
                contact.setPlanDistance(cursor.getString(20));
                contact.setLastMile(cursor.getString(21));
                contact.setMileIn(cursor.getString(22));
                contact.setMileOut(cursor.getString(23));
                contact.setActualIn(cursor.getString(24));
                contact.setActualOut(cursor.getString(25));
                contact.setWeighIn(cursor.getString(26));
                contact.setWeighOut(cursor.getString(27));
                contact.setBayIn(cursor.getString(28));
                contact.setBayOut(cursor.getString(29));

                contact.setInFuelLitre(cursor.getString(30));
                contact.setExFuelLitre(cursor.getString(31));
                contact.setExFuelBaht(cursor.getString(32));
                contact.setExBill(cursor.getString(33));
                contact.setExpressFee(cursor.getString(34));
                contact.setDutyHour(cursor.getString(35));
                contact.setDriver1Hour(cursor.getString(36));
                contact.setDriver2Hour(cursor.getString(37));
                contact.setUpFlag(cursor.getString(38));

                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        // return contact list
        return contactList;
    }

    // Update Trip
    // Update Single Trip
    public void updateTrip(TripData contact) {

        // Rewrites the planned fields of the row whose id equals contact.getId(): plan times,
        // plants and coordinates, drivers, product, vehicle numbers, load, distance and lastMile.
        // tripID, the actual, mile, weigh, bay, fuel and hour columns, and uploadFlag keep their
        // stored values. update does not catch constraint errors, so a null planIn or any other
        // NOT NULL value makes it throw SQLiteConstraintException.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_PLANIN, contact.getPlanIn());
        values.put(KEY_PLANOUT, contact.getPlanOut());
        values.put(KEY_FROMPLANT, contact.getTripfrom());
        values.put(KEY_TOPLANT, contact.getTripto());
        values.put(KEY_FROMPLANTLAT, contact.getFromPlantLat());
        values.put(KEY_FROMPLANTLON, contact.getfromPlantLon());
        values.put(KEY_TOPLANTLAT, contact.getToPlantLat());
        values.put(KEY_TOPLANTLON, contact.getToPlantLon());
        values.put(KEY_DRIVER1, contact.getDriver1());
        values.put(KEY_DRIVERNAME1, contact.getDriverName1());
        values.put(KEY_DRIVER2, contact.getDriver2());
        values.put(KEY_DRIVERNAME2, contact.getDriverName2());
        values.put(KEY_PRODUCT, contact.getProduct());
        values.put(KEY_TRUCKNO, contact.getTruck());
        values.put(KEY_TRACTORWHEEL, contact.getTractorWheel());
        values.put(KEY_TRAILERNO, contact.getTrailerNo());
        values.put(KEY_TRAILERWHEEL, contact.getTrailerWheel());
        values.put(KEY_LOADWEIGHT, contact.getLoadWeight());
        values.put(KEY_PLANDISTANCE, contact.getPlanDistance());
        values.put(KEY_LASTMILE, contact.getLastMile());
        // Updating single contact
        db.update(TABLE_CONTACTS_TRIP, values, KEY_ID + " = " + contact.getId(), null);
    }

    // Update Trip actualOut
    public void updateTripData(TripData trip) {
        // Writes only actualOut for the row with this id. uploadFlag is left as stored, so the
        // trip's queue state does not change here.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_ACTUALOUT, trip.getActualOut()); //ActOut
        // Updating single contact data
        db.update(TABLE_CONTACTS_TRIP, values, KEY_ID + " = " + trip.getId(), null);
    }

    // Update Trip Data flag
    public void updateTripDataFlag(TripData data) {
        // Marks a trip as handled by writing the text '1' to uploadFlag for its id; no other field
        // of data is read.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_UPFLAG, "1");

        db.update(TABLE_CONTACTS_TRIP, values, KEY_ID + " = " + data.getId(), null);
    }

    // Getting Trip Count by filled field
    public int getTripCount(String tripID, int numberField) {
        // numberField picks an extra condition: 0 needs non-empty actualOut, 1 non-empty actualIn,
        // 2 non-empty weighOut. Any other number adds nothing, so every row with the tripID is
        // counted.
        String Field = "";
        if (numberField == 0) {
            Field = "and " + KEY_ACTUALOUT + " != '' ";
        } else if (numberField == 1) {
            Field = "and " + KEY_ACTUALIDN + " != '' ";
        } else if (numberField == 2) {
            Field = "and " + KEY_WEIGHOUT + " != '' ";
        }

        // For numberField 1 the text becomes "SELECT  * FROM trip WHERE tripID = ? and actualIn !=
        // '' ", with tripID bound as the only argument.
        String countQuery = "SELECT  * FROM " + TABLE_CONTACTS_TRIP + " WHERE " + KEY_TRIPID + " = ? "
                + Field;
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(countQuery, new String[]{tripID});
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

    // Getting Old Trip count
    public int getTripOut(String tripID, String date, String driver1) {
        // Counts trips on the same eight-character planOut date with a tripID below the given one,
        // an actualIn of exactly '' and the same driver1. The tripID test compares text with text
        // character by character, so "T10" < "T9" and "100" < "99" both hold.
        String countQuery = "SELECT  * FROM " + TABLE_CONTACTS_TRIP + " WHERE substr(" + KEY_PLANOUT + ",0,9) = ?"
                + " and " + KEY_TRIPID + " < ? and " + KEY_ACTUALIDN + " = '' and " + KEY_DRIVER1 + " = ?"
                + " ";
        SQLiteDatabase db = this.getReadableDatabase();

        // The arguments bind in the order of the three placeholders: date to the planOut prefix,
        // tripID to the < test, driver1 to the driver test.
        Cursor cursor = db.rawQuery(countQuery, new String[]{date, tripID, driver1});
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

    // Update Trip Data Mile Act value In/Out
    public void updateTripData_outin(TripData trip, String post) {
        // post selects which columns are written. The row is matched by tripID, so every trip row
        // with that tripID receives the same values. "out" writes weighOut, mileOut and actualOut;
        // "cross1" writes mileOut and actualOut; "cross2" writes weighOut; "in" writes the
        // return-side weigh, mile, fuel, fee, actualIn, hour and flag columns; "in_" writes only
        // dutyHour; "update" writes plan times, truck and trailer numbers; "close" writes only
        // actualIn.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // Each value goes through toString(), so a null from any getter the chosen branch reads
        // throws NullPointerException before anything is written.
        if ("out".equals(post)) {
            values.put(KEY_WEIGHOUT, trip.getWeighOut().toString());
            values.put(KEY_MILEOUT, trip.getMileOut().toString());
            values.put(KEY_ACTUALOUT, trip.getActualOut().toString());
        } else if ("cross1".equals(post)) {
            values.put(KEY_MILEOUT, trip.getMileOut().toString());
            values.put(KEY_ACTUALOUT, trip.getActualOut().toString());
        } else if ("cross2".equals(post)) {
            values.put(KEY_WEIGHOUT, trip.getWeighOut().toString());
        } else if ("in".equals(post)) {
            values.put(KEY_WEIGHIN, trip.getWeighIn().toString()); // W-in
            values.put(KEY_MILEIN, trip.getMileIn().toString()); // MileIn
            values.put(KEY_INFUEL, trip.getInFuelLitre().toString());  //InFuelLitre
            values.put(KEY_EXFUEL, trip.getExFuelLitre().toString());  //ExFuelLitre
            // These three keys, and the hour keys below, are written as literals without the
            // trailing space of KEY_EXBAHT and its neighbours; both forms reach the same columns.
            values.put("exFuelBaht", trip.getExFuelBaht().toString());//ExFuelbaht
            values.put("exBill", trip.geteExBill().toString());//ExBill
            values.put("expressFee", trip.getExpressFee().toString()); //ExpressFee
            values.put(KEY_ACTUALIDN, trip.getActualIn().toString());//actualIn

            values.put("driver1Hour",  trip.getDriver1Hour().toString());//DriverHour1
            values.put("driver2Hour", trip.getDriver2Houry().toString());//DriverHour2

            values.put("dutyHour",  trip.getDutyHour().toString());//DutyHour

            // The "in" step also stores the caller's uploadFlag, which decides whether the
            // flag-filtered queries treat the trip as sent.
            values.put(KEY_UPFLAG, trip.getUploadFlag().toString());

        } else if ("in_".equals(post)) {
            values.put("dutyHour", trip.getDutyHour().toString()); //DutyHour
        } else if ("update".equals(post)) {
            values.put(KEY_PLANIN, trip.getPlanIn().toString());
            values.put(KEY_PLANOUT, trip.getPlanOut().toString());
            values.put(KEY_TRUCKNO, trip.getTruck().toString());
            values.put(KEY_TRAILERNO, trip.getTrailerNo().toString());
        } else if ("close".equals(post)) {
            // Any post value not listed leaves values empty, and SQLiteDatabase.update rejects
            // empty values with IllegalArgumentException.
            values.put(KEY_ACTUALIDN, trip.getActualIn().toString());//actualIn
        }
        // Updating single contact
        db.update(TABLE_CONTACTS_TRIP, values, KEY_TRIPID + " = ?", new String[]{String.valueOf(trip.getTripID())});
    }

    // Edit Actual Out of orders by tripID and custID
    public void updateOrder_SelectFeild(OrderData od) {
        // Copies actualOut to every order of the trip that has this custID, not to one order only.
        // String.valueOf turns a null getter result into the text "null", which matches only a row
        // that stores that text.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_ACTUALOUT, od.getActualOut());
        db.update(TABLE_CONTACTS_ORDER, values, KEY_TRIPID + " = ? and custID = ?",
                new String[]{String.valueOf(od.getTripID()), String.valueOf(od.getCustID())});
    }

    // Edit Product of trip by tripID
    public void updateOrderLotwithProduct(TripData od) {
        // Writes product into the trip table for every row with the tripID; no order row is
        // touched. product is NOT NULL, so a null value makes update throw
        // SQLiteConstraintException.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_PRODUCT, od.getProduct());

        db.update(TABLE_CONTACTS_TRIP, values, KEY_TRIPID + " = ? ", new String[]{String.valueOf(od.getTripID())});
    }

    // CheckTrip Count by planOut
    public int getTripCountDate(String date) {
        // Counts trips whose first eight planOut characters equal date, using the same filter as
        // getWhereContacts. A nonzero count means that reader returns rows for this date.
        String countQuery = "SELECT  * FROM " + TABLE_CONTACTS_TRIP + " WHERE substr(" + KEY_PLANOUT + ",0,9) = ?"
                + " ";
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(countQuery, new String[]{date});
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }



    // All CRUD (Create-Read-Update-Delete) to Order

    // Add To Order Contact
    void addContactOrder(OrderData contact) {
        // Inserts one order row and leaves id for SQLite to assign. tripID and orderAmount are NOT
        // NULL, so a null in either makes insert return -1 and store nothing. The other fields,
        // including actualIn, actualOut, orderStatus and uploadFlag, are stored as given; later
        // queries compare them with '' and '1'.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_TRIPID, contact.getTripID()); // tripid
        values.put(KEY_CUSTID, contact.getCustID()); // cusID
        values.put(KEY_CUSTNAME, contact.getCustName()); // cusname
        values.put(KEY_TANKNO, contact.getTankNo()); // tankNo
        values.put(KEY_PLANIN, contact.getPlanIn()); // planIN
        values.put(KEY_PLANOUT, contact.getPlanOut()); // planOut
        values.put(KEY_ACTUALIDN, contact.getActualIn()); // actualIN
        values.put(KEY_ACTUALOUT, contact.getActualOut()); // actualOut

        values.put(KEY_ORDERAMOUNT, contact.getOrderAmount());
        values.put(KEY_ACTUALAMOUNT, contact.getActualAmount());
        values.put(KEY_BEFOREAMOUNT, contact.getBeforeAmount());
        values.put(KEY_AFTERAMOUNT, contact.getAfterAmount());
        values.put(KEY_WEIGHTCONDITION, contact.getWeighCondition()); // weighCon
        values.put(KEY_CONTRACNAME, contact.getContracName());
        values.put(KEY_CONTRACPHONE, contact.getContracPhone());
        values.put(KEY_DONUMBER, contact.getDONumber());
        values.put(KEY_LATTITUDE, contact.getLattitude());
        values.put(KEY_LONGTITUDE, contact.getLongtitude());
        values.put(KEY_REMARK, contact.getRemark()); // remark
        values.put(KEY_CANCELREMARK, contact.getCancelRemark()); // cancelRemark
        values.put(KEY_ORDERSTATUS, contact.getOrderStatus()); // Orderstatus
        values.put(KEY_CUSTORDERNO, contact.getCustOrderNo()); // orderNo
        values.put(KEY_IMGSING, contact.getING_Sign()); // ImgSign
        values.put(KEY_ADDRESS, contact.getAddress());
        values.put(KEY_WEIGHMETH, contact.getWeighMeth());
        values.put(KEY_FULLWEIGH, contact.getFullWeigh());
        values.put(KEY_UPFLAG, contact.getUploadFlag()); //UpFlag

        // Inserting Row
        db.insert(TABLE_CONTACTS_ORDER, null, values);
        db.close(); // Closing database connection
    }

    // Get All Order With PlanIn
    public List<OrderData> getAllContactsOrder(String TripID) {
        // Reads the trip's orders sorted by planIn text. Indexes 0 to 27 follow DB_CREATE_ORDER,
        // and the other order readers use the same mapping, so all of them must change together
        // with the schema.
        List<OrderData> contactList = new ArrayList<OrderData>();

        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS_ORDER + " WHERE " + KEY_TRIPID + " =  ? ORDER BY "
                + KEY_PLANIN;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{TripID});

        if (cursor.moveToFirst()) {
            do {
                OrderData contact = new OrderData();
                // id is the INTEGER PRIMARY KEY and is never NULL; the order update methods match
                // on this value.
                contact.setid(Integer.parseInt(cursor.getString(0)));
                contact.setTripID(cursor.getString(1));
                contact.setCustID(cursor.getString(2));
                contact.setCustName(cursor.getString(3));
                contact.setTackNo(cursor.getString(4));
                contact.setPlanIn(cursor.getString(5));
                contact.setPlanOut(cursor.getString(6));
                contact.setActualIn(cursor.getString(7));
                contact.setActualOut(cursor.getString(8));
                contact.setOrderAmount(cursor.getString(9));
                contact.setActualAmount(cursor.getString(10));
                contact.setBeforeAmount(cursor.getString(11));
                contact.setAfterAmount(cursor.getString(12));
                contact.setWeighCondition(cursor.getString(13));
                contact.setContracName(cursor.getString(14));
                contact.setContracPhone(cursor.getString(15));
                contact.setDONumber(cursor.getString(16));
                contact.setLattitude(cursor.getString(17));
                contact.setLongtitude(cursor.getString(18));
                contact.setRemark(cursor.getString(19)); // Remark
                contact.setCancelRemark(cursor.getString(20));
                contact.setOrderStatus(cursor.getString(21)); // Orderstatus
                contact.setCustOrderNo(cursor.getString(22));
                contact.setIMG_Sign(cursor.getString(23)); // ImgSign
                contact.setAddress(cursor.getString(24));
                contact.setWeighMeth(cursor.getString(25));
                contact.setFullweigh(cursor.getString(26));

                // Column 27, uploadFlag, is the last order column.
                contact.setUpFlag(cursor.getString(27));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        cursor.close();
        // return contact list
        return contactList;
    }

    // Get All Order with actualAmount set
    public List<OrderData> getAllRemainOrder(String TripID) {
        // Returns only the trip's orders whose actualAmount holds non-empty text. An amount given
        // at insert counts as well as one written later by updateOrder, updateOrderAmountData or
        // updateOrderAmountData2.
        List<OrderData> contactList = new ArrayList<OrderData>();

        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS_ORDER + " WHERE " + KEY_TRIPID + " =  ? and "
                + KEY_ACTUALAMOUNT + " != '' ";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{TripID});

        if (cursor.moveToFirst()) {
            do {
                OrderData contact = new OrderData();

                contact.setid(Integer.parseInt(cursor.getString(0)));
                contact.setTripID(cursor.getString(1));
                contact.setCustID(cursor.getString(2));
                contact.setCustName(cursor.getString(3));
                contact.setTackNo(cursor.getString(4));
                contact.setPlanIn(cursor.getString(5));
                contact.setPlanOut(cursor.getString(6));
                contact.setActualIn(cursor.getString(7));
                contact.setActualOut(cursor.getString(8));
                contact.setOrderAmount(cursor.getString(9));
                contact.setActualAmount(cursor.getString(10));
                contact.setBeforeAmount(cursor.getString(11));
                contact.setAfterAmount(cursor.getString(12));
                contact.setWeighCondition(cursor.getString(13));
                contact.setContracName(cursor.getString(14));
                contact.setContracPhone(cursor.getString(15));
                contact.setDONumber(cursor.getString(16));
                contact.setLattitude(cursor.getString(17));
                contact.setLongtitude(cursor.getString(18));
                contact.setRemark(cursor.getString(19)); //remark
                contact.setCancelRemark(cursor.getString(20));
                contact.setOrderStatus(cursor.getString(21)); //Orderstatus
                contact.setCustOrderNo(cursor.getString(22));
                contact.setIMG_Sign(cursor.getString(23)); //ImgSign
                contact.setAddress(cursor.getString(24));
                contact.setWeighMeth(cursor.getString(25));
                contact.setFullweigh(cursor.getString(26));

                contact.setUpFlag(cursor.getString(27));

                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        // return contact list
        return contactList;
    }

    // Get All Order By flag
    public List<OrderData> getAllDelOrder(String TripID, String flag) {
        // Flag "1" returns the trip's orders already flagged '1'; flag "2" returns all of its
        // orders. The ids on the returned objects are the ones DeleteOrderContact takes.
        List<OrderData> contactList = new ArrayList<OrderData>();
        String selectQuery = "";
        String[] selectionArgs = null;
        if (flag.equals("1")) {
            selectQuery = "SELECT  * FROM " + TABLE_CONTACTS_ORDER + " WHERE " + KEY_TRIPID + " =  ? and "+KEY_UPFLAG+" = '1' ";
            selectionArgs = new String[]{TripID};
        } else if (flag.equals("2")) {
            selectQuery = "SELECT  * FROM " + TABLE_CONTACTS_ORDER + " WHERE " + KEY_TRIPID + " =  ?";
            selectionArgs = new String[]{TripID};
        }


        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);

        if (cursor.moveToFirst()) {
            do {
                OrderData contact = new OrderData();

                contact.setid(Integer.parseInt(cursor.getString(0)));
                contact.setTripID(cursor.getString(1));
                contact.setCustID(cursor.getString(2));
                contact.setCustName(cursor.getString(3));
                contact.setTackNo(cursor.getString(4));
                contact.setPlanIn(cursor.getString(5));
                contact.setPlanOut(cursor.getString(6));
                contact.setActualIn(cursor.getString(7));
                contact.setActualOut(cursor.getString(8));
                contact.setOrderAmount(cursor.getString(9));
                contact.setActualAmount(cursor.getString(10));
                contact.setBeforeAmount(cursor.getString(11));
                contact.setAfterAmount(cursor.getString(12));
                contact.setWeighCondition(cursor.getString(13));
                contact.setContracName(cursor.getString(14));
                contact.setContracPhone(cursor.getString(15));
                contact.setDONumber(cursor.getString(16));
                contact.setLattitude(cursor.getString(17));
                contact.setLongtitude(cursor.getString(18));
                contact.setRemark(cursor.getString(19));
                contact.setCancelRemark(cursor.getString(20));
                contact.setOrderStatus(cursor.getString(21));
                contact.setCustOrderNo(cursor.getString(22));
                contact.setIMG_Sign(cursor.getString(23));
                contact.setAddress(cursor.getString(24));
                contact.setWeighMeth(cursor.getString(25));
                contact.setFullweigh(cursor.getString(26));

                contact.setUpFlag(cursor.getString(27));

                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        // return contact list
        return contactList;
    }

    // Get All Order
    public List<OrderData> getAllContactsOrder() {
        // Returns every order of every trip. Without ORDER BY, the query does not set the order of
        // the list.
        List<OrderData> contactList = new ArrayList<OrderData>();

        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS_ORDER;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                OrderData contact = new OrderData();
                contact.setid(Integer.parseInt(cursor.getString(0)));
                contact.setTripID(cursor.getString(1));
                contact.setCustID(cursor.getString(2));
                contact.setCustName(cursor.getString(3));
                contact.setTackNo(cursor.getString(4));
                contact.setPlanIn(cursor.getString(5));
                contact.setPlanOut(cursor.getString(6));
                contact.setActualIn(cursor.getString(7));
                contact.setActualOut(cursor.getString(8));
                contact.setOrderAmount(cursor.getString(9));
                contact.setActualAmount(cursor.getString(10));
                contact.setBeforeAmount(cursor.getString(11));
                contact.setAfterAmount(cursor.getString(12));
                contact.setWeighCondition(cursor.getString(13));
                contact.setContracName(cursor.getString(14));
                contact.setContracPhone(cursor.getString(15));
                contact.setDONumber(cursor.getString(16));
                contact.setLattitude(cursor.getString(17));
                contact.setLongtitude(cursor.getString(18));
                contact.setRemark(cursor.getString(19)); //Remark
                contact.setCancelRemark(cursor.getString(20));
                contact.setOrderStatus(cursor.getString(21)); //Orderstatus
                contact.setCustOrderNo(cursor.getString(22));
                contact.setIMG_Sign(cursor.getString(23)); //ImgSign
                contact.setAddress(cursor.getString(24));
                contact.setWeighMeth(cursor.getString(25));
                contact.setFullweigh(cursor.getString(26));

                contact.setUpFlag(cursor.getString(27));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        // return contact list
        return contactList;
    }

    // Get Where Order by TripID
    public OrderData getWhereContactsOrder(String TripID) {
        // Fills one OrderData from the first row only; unlike the single-row trip readers, there
        // is no loop. Without ORDER BY, which row comes first among several is up to SQLite. An
        // unknown tripID returns the object unfilled.
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS_ORDER + " WHERE " + KEY_TRIPID + " =  ? ";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{TripID});

        OrderData contact = new OrderData();

        if (cursor.moveToFirst()) {

            contact.setid(Integer.parseInt(cursor.getString(0)));
            contact.setTripID(cursor.getString(1));
            contact.setCustID(cursor.getString(2));
            contact.setCustName(cursor.getString(3));
            contact.setTackNo(cursor.getString(4));
            contact.setPlanIn(cursor.getString(5));
            contact.setPlanOut(cursor.getString(6));
            contact.setActualIn(cursor.getString(7));
            contact.setActualOut(cursor.getString(8));
            contact.setOrderAmount(cursor.getString(9));
            contact.setActualAmount(cursor.getString(10));
            contact.setBeforeAmount(cursor.getString(11));
            contact.setAfterAmount(cursor.getString(12));
            contact.setWeighCondition(cursor.getString(13));
            contact.setContracName(cursor.getString(14));
            contact.setContracPhone(cursor.getString(15));
            contact.setDONumber(cursor.getString(16));
            contact.setLattitude(cursor.getString(17));
            contact.setLongtitude(cursor.getString(18));
            contact.setRemark(cursor.getString(19)); //Remark
            contact.setCancelRemark(cursor.getString(20));
            contact.setOrderStatus(cursor.getString(21)); //Orderstatus
            contact.setCustOrderNo(cursor.getString(22));
            contact.setIMG_Sign(cursor.getString(23)); //ImgSign
            contact.setAddress(cursor.getString(24));
            contact.setWeighMeth(cursor.getString(25));
            contact.setFullweigh(cursor.getString(26));

            contact.setUpFlag(cursor.getString(27));
        }

        // return contact
        return contact;
    }

    // Get Where Order by TripID and CustOrderNo
    public OrderData getWhereContactsOrder(String TripID, String OrderID) {
        // Narrows the match to the order with this custOrderNo. getCheckOrderCount uses the same
        // condition and returns 0 exactly when this method would return an unfilled object.
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS_ORDER + " WHERE " + KEY_TRIPID + " =  ?"
                + " and " + KEY_CUSTORDERNO + " = ? ";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{TripID, OrderID});

        OrderData contact = new OrderData();

        if (cursor.moveToFirst()) {

            contact.setid(Integer.parseInt(cursor.getString(0)));
            contact.setTripID(cursor.getString(1));
            contact.setCustID(cursor.getString(2));
            contact.setCustName(cursor.getString(3));
            contact.setTackNo(cursor.getString(4));
            contact.setPlanIn(cursor.getString(5));
            contact.setPlanOut(cursor.getString(6));
            contact.setActualIn(cursor.getString(7));
            contact.setActualOut(cursor.getString(8));
            contact.setOrderAmount(cursor.getString(9));

            contact.setActualAmount(cursor.getString(10));

            contact.setBeforeAmount(cursor.getString(11));
            contact.setAfterAmount(cursor.getString(12));
            contact.setWeighCondition(cursor.getString(13));
            contact.setContracName(cursor.getString(14));
            contact.setContracPhone(cursor.getString(15));
            contact.setDONumber(cursor.getString(16));
            contact.setLattitude(cursor.getString(17));
            contact.setLongtitude(cursor.getString(18));
            contact.setRemark(cursor.getString(19)); //Remark
            contact.setCancelRemark(cursor.getString(20));
            contact.setOrderStatus(cursor.getString(21)); //Orderstatus
            contact.setCustOrderNo(cursor.getString(22));
            contact.setIMG_Sign(cursor.getString(23)); //ImgSign
            contact.setAddress(cursor.getString(24));
            contact.setWeighMeth(cursor.getString(25));
            contact.setFullweigh(cursor.getString(26));

            contact.setUpFlag(cursor.getString(27));
        }

        // return contact
        return contact;
    }

    // Getting OrderData Count
    public int getOrderCount(String tripID) {
        // Returns the number of orders stored for the trip, whatever their status or flag.
        String countQuery = "SELECT  * FROM " + TABLE_CONTACTS_ORDER + " WHERE " + KEY_TRIPID + " = ? ";

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(countQuery, new String[]{tripID});
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

    // Getting OrderData Count by Action field
    public int getOrderCount_Field(String tripID, int numberField) {
        // numberField 0 counts orders with non-empty actualIn, 1 those with non-empty custOrderNo,
        // and 2 those whose orderStatus is exactly '3'. The selected column only decides what the
        // cursor carries; the count comes from getCount over the filtered rows.
        String Field = "";
        String value = "";
        if (numberField == 0) {
            Field = KEY_ACTUALIDN;
            value = "and " + KEY_ACTUALIDN + " !='' ";
        } else if (numberField == 1) {
            Field = KEY_CUSTORDERNO;
            value = "and " + KEY_CUSTORDERNO + " !='' ";
        } else if (numberField == 2) {
            Field = KEY_ORDERSTATUS;
            value = "and " + KEY_ORDERSTATUS + " = '3' ";
        }

        // For numberField 2 the text becomes "SELECT orderStatus FROM orderTrip WHERE tripID = ?
        // and orderStatus = '3' ".
        String countQuery = "SELECT " + Field + " FROM " + TABLE_CONTACTS_ORDER + " WHERE " + KEY_TRIPID + " = ?"
                + " " + value;
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(countQuery, new String[]{tripID});
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

    // Update OrderData [Edit Order] by id
    public void updateOrder(OrderData contact) {
        // Edits one order by id: customer, tank, planIn, amounts, contact, DO number, position,
        // remark, status, address and weighing fields. planOut, actualIn, actualOut, before and
        // after amounts, cancelRemark, custOrderNo, IMG_Sign and uploadFlag keep their values. A
        // null orderAmount breaks its NOT NULL rule, and update throws SQLiteConstraintException.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_CUSTID, contact.getCustID());
        values.put(KEY_CUSTNAME, contact.getCustName());
        values.put(KEY_TANKNO, contact.getTankNo());
        values.put(KEY_PLANIN, contact.getPlanIn());
        values.put(KEY_ORDERAMOUNT, contact.getOrderAmount());
        values.put(KEY_ACTUALAMOUNT, contact.getActualAmount());
        values.put(KEY_CONTRACNAME, contact.getContracName());
        values.put(KEY_CONTRACPHONE, contact.getContracPhone());
        values.put(KEY_DONUMBER, contact.getDONumber());
        values.put(KEY_LATTITUDE, contact.getLattitude());
        values.put(KEY_LONGTITUDE, contact.getLongtitude());
        values.put(KEY_REMARK, contact.getRemark()); // Remark
        values.put(KEY_ORDERSTATUS, contact.getOrderStatus()); // orderstatus

        values.put(KEY_ADDRESS, contact.getAddress());
        values.put(KEY_WEIGHMETH, contact.getWeighMeth());
        values.put(KEY_FULLWEIGH, contact.getFullWeigh());

        // Updating single contact
        db.update(TABLE_CONTACTS_ORDER, values, KEY_ID + " = " + contact.getId(), null);
    }

    // Update OrderData Amount value
    public void updateOrderAmountData(OrderData od) {
        // Writes the result of an order by id: actual amount, actual times, before and after
        // amounts, the IMG_Sign value and the status. uploadFlag is not written, so the order's
        // queue state stays as it was.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_ACTUALAMOUNT, od.getActualAmount()); //ActAmount
        values.put(KEY_ACTUALIDN, od.getActualIn()); //ActIn
        values.put(KEY_ACTUALOUT, od.getActualOut()); //ActOut

        values.put(KEY_BEFOREAMOUNT, od.getBeforeAmount()); //before
        values.put(KEY_AFTERAMOUNT, od.getAfterAmount());//after
        values.put(KEY_IMGSING, od.getING_Sign());
        values.put(KEY_ORDERSTATUS, od.getOrderStatus());
        // Updating single contact
        db.update(TABLE_CONTACTS_ORDER, values, KEY_ID + " = " + od.getId(), null);
    }
    // Update OrderData Amount only
    public void updateOrderAmountData2(OrderData od) {
        // Changes only actualAmount, the column that getSumOrderTrip adds up and getAllRemainOrder
        // tests.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_ACTUALAMOUNT, od.getActualAmount()); //ActAmount
        db.update(TABLE_CONTACTS_ORDER, values, KEY_ID + " = " + od.getId(), null);
    }
    // Update OrderData Cancel value
    public void updateOrderCancelData(OrderData od) {
        // Stores a cancel remark and a status for one order by id. getOrderCount_SelectField with
        // numberField 1 later counts a customer's orders whose cancelRemark is non-empty.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_CANCELREMARK, od.getCancelRemark()); //พิมพ์เหตุผลยกเลิกงาน
        values.put(KEY_ORDERSTATUS, od.getOrderStatus()); //ยกเลิกงาน
        // Updating single contact

        db.update(TABLE_CONTACTS_ORDER, values, KEY_ID + " = " + od.getId(), null);
    }

    // Order for Service wait send
    public List<OrderData> getOrderToService() {
        // This is the send queue for orders: rows whose orderStatus is not '1' and whose
        // uploadFlag is not '1'. A NULL in either column excludes the row, because a comparison
        // with NULL is never true. updateOrderDataFlag takes a row out of this result.
        List<OrderData> contactList = new ArrayList<OrderData>();

        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS_ORDER + " WHERE " + KEY_ORDERSTATUS
                + " != '1' and uploadFlag != '1' ";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                OrderData contact = new OrderData();
                contact.setid(Integer.parseInt(cursor.getString(0)));
                contact.setTripID(cursor.getString(1));
                contact.setCustID(cursor.getString(2));
                contact.setCustName(cursor.getString(3));
                contact.setTackNo(cursor.getString(4));
                contact.setPlanIn(cursor.getString(5));
                contact.setPlanOut(cursor.getString(6));
                contact.setActualIn(cursor.getString(7));
                contact.setActualOut(cursor.getString(8));
                contact.setOrderAmount(cursor.getString(9));
                contact.setActualAmount(cursor.getString(10));
                contact.setBeforeAmount(cursor.getString(11));
                contact.setAfterAmount(cursor.getString(12));
                contact.setWeighCondition(cursor.getString(13));
                contact.setContracName(cursor.getString(14));
                contact.setContracPhone(cursor.getString(15));
                contact.setDONumber(cursor.getString(16));
                contact.setLattitude(cursor.getString(17));
                contact.setLongtitude(cursor.getString(18));
                contact.setRemark(cursor.getString(19)); //remark
                contact.setCancelRemark(cursor.getString(20));
                contact.setOrderStatus(cursor.getString(21)); //Status
                contact.setCustOrderNo(cursor.getString(22));
                contact.setIMG_Sign(cursor.getString(23)); //ImgSign
                contact.setAddress(cursor.getString(24));
                contact.setWeighMeth(cursor.getString(25));
                contact.setFullweigh(cursor.getString(26));

                contact.setUpFlag(cursor.getString(27));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        // return contact list
        return contactList;
    }

    // getEdie Order for Service wait send
    public List<OrderData> getEdieOrderToService() {
        List<OrderData> contactList = new ArrayList<OrderData>();

        // Applies the same status filter as getOrderToService without the uploadFlag test, so
        // orders already flagged '1' are returned as well.
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS_ORDER + " WHERE " + KEY_ORDERSTATUS+ " != '1' ";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                OrderData contact = new OrderData();
                contact.setid(Integer.parseInt(cursor.getString(0)));
                contact.setTripID(cursor.getString(1));
                contact.setCustID(cursor.getString(2));
                contact.setCustName(cursor.getString(3));
                contact.setTackNo(cursor.getString(4));
                contact.setPlanIn(cursor.getString(5));
                contact.setPlanOut(cursor.getString(6));
                contact.setActualIn(cursor.getString(7));
                contact.setActualOut(cursor.getString(8));
                contact.setOrderAmount(cursor.getString(9));
                contact.setActualAmount(cursor.getString(10));
                contact.setBeforeAmount(cursor.getString(11));
                contact.setAfterAmount(cursor.getString(12));
                contact.setWeighCondition(cursor.getString(13));
                contact.setContracName(cursor.getString(14));
                contact.setContracPhone(cursor.getString(15));
                contact.setDONumber(cursor.getString(16));
                contact.setLattitude(cursor.getString(17));
                contact.setLongtitude(cursor.getString(18));
                contact.setRemark(cursor.getString(19)); //remark
                contact.setCancelRemark(cursor.getString(20));
                contact.setOrderStatus(cursor.getString(21)); //Status
                contact.setCustOrderNo(cursor.getString(22));
                contact.setIMG_Sign(cursor.getString(23)); //ImgSign
                contact.setAddress(cursor.getString(24));
                contact.setWeighMeth(cursor.getString(25));
                contact.setFullweigh(cursor.getString(26));

                contact.setUpFlag(cursor.getString(27));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        // return contact list
        return contactList;
    }

    // Update OrderData flag
    public void updateOrderDataFlag(OrderData data) {
        // Writes the text '1' to uploadFlag for this order's id, which removes it from
        // getOrderToService and getCheckOrderCountCancel.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_UPFLAG, "1");

        db.update(TABLE_CONTACTS_ORDER, values, KEY_ID + " = " + data.getId(), null);
    }

    // Update OrderData actualIn and status
    public void updateOrderDataFlagIN(OrderData data) {
        // Writes actualIn and orderStatus for the order's id and leaves uploadFlag as stored.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_ACTUALIDN, data.getActualIn()); //ActIN
        values.put(KEY_ORDERSTATUS, data.getOrderStatus());

        db.update(TABLE_CONTACTS_ORDER, values, KEY_ID + " = " + data.getId(), null);
    }

    // CheckOrderData Count by orderNO
    public int getCheckOrderCount(String tripID, String orderID) {
        // Counts the orders with this tripID and custOrderNo. The schema does not keep the pair
        // unique, so the count can exceed 1.
        String countQuery = "SELECT * FROM " + TABLE_CONTACTS_ORDER + " WHERE " + KEY_TRIPID + " = ? and " + KEY_CUSTORDERNO
                + " = ? ";
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(countQuery, new String[]{tripID, orderID});
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

    // CheckOrderData Count Cancel
    public int getCheckOrderCountCancel(String tripID, String orderID) {
        // Counts the same pair only among orders whose uploadFlag is not '1'; a NULL flag is not
        // counted either.
        String countQuery = "SELECT * FROM " + TABLE_CONTACTS_ORDER + " WHERE " + KEY_TRIPID + " = ? and " + KEY_CUSTORDERNO
                + " = ? and uploadFlag != '1' ";
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(countQuery, new String[]{tripID, orderID});
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

    // Sum of actualAmount over all orders of a trip
    public double getSumOrderTrip(String tripID) {
        // actualAmount is TEXT. SUM reads each value as a number, so "12.5" and "3" total 15.5,
        // and text that does not look like a number counts as 0. The aggregate always returns
        // exactly one row, so the block below runs once; with no amount at all it is NULL, read as 0.
        String sumQuery = "SELECT  SUM("+KEY_ACTUALAMOUNT+") FROM " + TABLE_CONTACTS_ORDER + " WHERE " + KEY_TRIPID + " = ? ";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sumQuery, new String[]{tripID});

        // This OrderData only carries the total; none of its other fields is set.
        OrderData contact = new OrderData();

        if (cursor.moveToFirst()) {
            {

                // A NULL sum is stored as "0" so that Double.valueOf below always gets a number. A
                // non-NULL sum arrives as SQLite's text of the total, e.g. "15.5".
                contact.setActualAmount(cursor.isNull(0) ? "0" : cursor.getString(0));

            }
        }
        cursor.close();

        // return contact ActAmount
        return Double.valueOf(contact.getActualAmount());
    }

    // getOrderCount Field Condition
    public int getOrderCount_SelectField(String tripID, int numberField, String Value) {
        // Builds the WHERE clause from numberField and Value. The base is always "tripID = ? and",
        // and each case that uses Value adds a second placeholder and appends Value to args in the
        // same order. 0 counts orders with non-empty actualOut; 1 a customer's orders with a
        // cancelRemark; 2 a customer's orders with status 3; 3 and 4 a customer's orders with
        // actualIn or actualOut set; 5, with an empty Value, orders that have a custID.
        String Field = "";
        String Value_Field = " != '' ";
        List<String> args = new ArrayList<String>();
        args.add(tripID);
        if (numberField == 0) {
            Field = KEY_ACTUALOUT;
        } else if (numberField == 1 && !"".equals(Value)) { //cancel

            // Here Field carries the custID placeholder and Value_Field the second test. For
            // tripID "T1" and Value "C7" the query ends "tripID = ? and custID = ?  and
            // cancelRemark <> ''", with args [T1, C7].
            Field = "custID = ? ";
            Value_Field = " and  cancelRemark <> ''";
            args.add(Value);
        } else if (numberField == 2 && !"".equals(Value)) {
            Field = KEY_ORDERSTATUS;
            // The 3 here is a numeric literal, but orderStatus has TEXT affinity, so SQLite
            // compares it as the text '3' and a stored '3' matches.
            Value_Field = " = 3 and custID = ? ";
            args.add(Value);
        } else if (numberField == 3 && !"".equals(Value)) { //actualin
            Field = "custID = ? ";
            Value_Field = " and  actualIn <> ''";
            args.add(Value);
        } else if (numberField == 4 && !"".equals(Value)) { //actualout
            Field = "custID = ? ";
            Value_Field = " and  actualOut <> ''";
            args.add(Value);
        } else if (numberField == 5 && "".equals(Value)) { //custID set
            Field = "custID";
            Value_Field = " <> ''";
        }

        String countQuery = "SELECT  * FROM " + TABLE_CONTACTS_ORDER + " WHERE " + KEY_TRIPID + " = ? and "
                + Field + Value_Field;
        SQLiteDatabase db = this.getReadableDatabase();

        // toArray keeps the list order, so tripID binds to the first placeholder and Value to the
        // second.
        Cursor cursor = db.rawQuery(countQuery, args.toArray(new String[0]));
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

    // All CRUD (Create-Read-Update-Delete) Operations on Direction

    // Adding contact Direction
    void addContactDir(Direction contact) {
        // Inserts one direction. The column names are written as literals that equal the names in
        // DB_CREATE_DIR. A null tripID makes insert return -1 and store nothing. timeRe is stored
        // as given, and the read counters later compare it with ''.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("tripID", contact.getTripID());
        values.put("orderNo", contact.getOrderID());
        values.put("contentID", contact.getContentID());
        values.put("subject", contact.getSubject());
        values.put("content", contact.getContent());
        values.put("timeDir", contact.getTimeDir());
        values.put("timeRe", contact.getTimeRe());
        values.put("imf", contact.getInformant());
        values.put("tripTo", contact.getTripTo());
        values.put("uploadFlag", contact.getFlagUpload());

        // Inserting Row
        db.insert(TABLE_CONTACTS_DIR, null, values);
        db.close(); // Closing database connection
    }

    // Get where Direction by TripID
    public List<Direction> getWhereContactsDir(String TripID, String orderid, int n) {
        // Returns the trip's directions for one orderNo and one tripTo. n becomes text such as
        // "2", because tripTo is a TEXT column and the bound string must equal the stored text
        // exactly.
        List<Direction> contactList = new ArrayList<Direction>();
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS_DIR + " WHERE " + KEY_TRIPID + " =  ? and orderNo = ?"
                + " and tripTo = ? ";

        SQLiteDatabase db = this.getWritableDatabase();
        // The three values bind in placeholder order: tripID, orderNo, then tripTo.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{TripID, orderid, String.valueOf(n)});

        if (cursor.moveToFirst()) {
            do {
                Direction contact = new Direction();

                contact.setid(Integer.parseInt(cursor.getString(0)));
                contact.setTripID(cursor.getString(1));
                contact.setOrderID(cursor.getString(2));
                contact.setContentID(cursor.getString(3));
                contact.setSubject(cursor.getString(4));
                contact.setContent(cursor.getString(5));
                contact.setTimeDir(cursor.getString(6));
                contact.setTimeRe(cursor.getString(7));
                contact.setInformant(cursor.getString(8));
                contact.setTripTo(cursor.getString(9));
                contact.setFlagUpload(cursor.getString(10));

                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        // return contact list
        return contactList;
    }

    /**
     * Returns the trip's directions for one tripTo value across all orders. num is compared as
     * text, so "2" and "02" are different values.
     */
    public List<Direction> getWhereContactsDir(String TripID, String num) {
        List<Direction> contactList = new ArrayList<Direction>();
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS_DIR + " WHERE " + KEY_TRIPID + " =  ?"
                + " and tripTo = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{TripID, num});

        if (cursor.moveToFirst()) {
            do {
                Direction contact = new Direction();

                contact.setid(Integer.parseInt(cursor.getString(0)));
                contact.setTripID(cursor.getString(1));
                contact.setOrderID(cursor.getString(2));
                contact.setContentID(cursor.getString(3));
                contact.setSubject(cursor.getString(4));
                contact.setContent(cursor.getString(5));
                contact.setTimeDir(cursor.getString(6));
                contact.setTimeRe(cursor.getString(7));
                contact.setInformant(cursor.getString(8));
                contact.setTripTo(cursor.getString(9));
                contact.setFlagUpload(cursor.getString(10));

                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        // return contact list
        return contactList;
    }

    // Get where Direction by uploadFlag
    public List<Direction> getWhereDir(String TripID, String flag ) {
        // Flag "1" returns the trip's directions already flagged '1'; flag "2" returns all of
        // them. The ids on the returned objects are the ones DeleteDrirectionContact takes.
        List<Direction> contactList = new ArrayList<Direction>();
        String selectQuery = "";
        String[] selectionArgs = null;
        if (flag.equals("1")) {
            selectQuery = "SELECT  * FROM " + TABLE_CONTACTS_DIR + " WHERE " + KEY_TRIPID + " = ? and "+KEY_UPFLAG+" = '1' ";
            selectionArgs = new String[]{TripID};
        } else if (flag.equals("2")) {
            selectQuery = "SELECT  * FROM " + TABLE_CONTACTS_DIR + " WHERE " + KEY_TRIPID + " = ?";
            selectionArgs = new String[]{TripID};
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);

        if (cursor.moveToFirst()) {
            do {
                Direction contact = new Direction();

                contact.setid(Integer.parseInt(cursor.getString(0)));
                contact.setTripID(cursor.getString(1));
                contact.setOrderID(cursor.getString(2));
                contact.setContentID(cursor.getString(3));
                contact.setSubject(cursor.getString(4));
                contact.setContent(cursor.getString(5));
                contact.setTimeDir(cursor.getString(6));
                contact.setTimeRe(cursor.getString(7));
                contact.setInformant(cursor.getString(8));
                contact.setTripTo(cursor.getString(9));
                contact.setFlagUpload(cursor.getString(10));

                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        // return contact list
        return contactList;
    }


    // Update Direction Value When news was readed
    public void updateDirTimeReadData(Direction dir) {
        // Records the read time of one direction by id. Once timeRe is non-empty, the row leaves
        // getDirecCount_ChkRead and, while its uploadFlag is not '1', appears in
        // getDirecToService.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_TIMERE, dir.getTimeRe());
        db.update(TABLE_CONTACTS_DIR, values, KEY_ID + " = " + dir.getId(), null);
    }

    // Update Direction Value When news was readed by tripID+tripTo
    public void updateDirTimeReadData(Direction dir, String TripID, String num) {
        // Stamps one read time on every direction of the trip with this tripTo, whether read
        // before or not. The time comes from dir, and toString() throws NullPointerException on a
        // null timeRe.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_TIMERE, dir.getTimeRe().toString());
        // Updating Direction rows
        db.update(TABLE_CONTACTS_DIR, values, KEY_TRIPID + " = ? and " + KEY_DIRTO + " = ?", new String[]{TripID, num});
    }

    // Getting Direction Count
    public int getDirecCount(String tripID, String orderid, int n) {
        // Uses the same match as the three-argument getWhereContactsDir and returns the number of
        // rows.
        String countQuery = "SELECT  * FROM " + TABLE_CONTACTS_DIR + " WHERE " + KEY_TRIPID + " =  ? and orderNo = ?"
                + " and tripTo = ? ";
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(countQuery, new String[]{tripID, orderid, String.valueOf(n)});
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

    // Getting Direction Count by TripTO
    public int getDirecCount(String tripID, String num) {
        // Uses the same match as the two-argument getWhereContactsDir and returns the number of
        // rows.
        String countQuery = "SELECT * FROM " + TABLE_CONTACTS_DIR + " WHERE " + KEY_TRIPID + " = ? and "
                + KEY_DIRTO + " = ?";
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(countQuery, new String[]{tripID, num});
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

    // Getting unread Direction Count by TripTO
    public int getDirecCount_ChkRead(String tripID, String num) {
        // Unread directions are those whose timeRe is exactly ''. A NULL timeRe is counted neither
        // here nor in the read queue of getDirecToService.
        String countQuery = "SELECT * FROM " + TABLE_CONTACTS_DIR + " WHERE " + KEY_TRIPID + " = ? and "
                + KEY_DIRTO + " = ? and timeRe = '' ";
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(countQuery, new String[]{tripID, num});
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

    // Getting All Direction
    public List<Direction> getAllContactsDir() {
        // Returns every direction of every trip, mapped by the DB_CREATE_DIR column order with
        // indexes 0 to 10.
        List<Direction> contactList = new ArrayList<Direction>();
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS_DIR;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                Direction contact = new Direction();

                contact.setid(Integer.parseInt(cursor.getString(0)));
                contact.setTripID(cursor.getString(1));
                contact.setOrderID(cursor.getString(2));
                contact.setContentID(cursor.getString(3));
                contact.setSubject(cursor.getString(4));
                contact.setContent(cursor.getString(5));
                contact.setTimeDir(cursor.getString(6));
                contact.setTimeRe(cursor.getString(7));
                contact.setInformant(cursor.getString(8));
                contact.setTripTo(cursor.getString(9));
                contact.setFlagUpload(cursor.getString(10));

                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        // return contact list
        return contactList;
    }

    // Direction for Service wait send TimeRead is not empty.
    public List<Direction> getDirecToService() {
        List<Direction> contactList = new ArrayList<Direction>();
        // Returns only directions that have been read, meaning timeRe is non-empty, and are not
        // yet flagged '1'. updateDirecDataFlag removes a row from this result.
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS_DIR + " WHERE " + KEY_TIMERE + " !=  ''"
                + " and uploadFlag != '1' ";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                Direction contact = new Direction();

                contact.setid(Integer.parseInt(cursor.getString(0)));
                contact.setTripID(cursor.getString(1));
                contact.setOrderID(cursor.getString(2));
                contact.setContentID(cursor.getString(3));
                contact.setSubject(cursor.getString(4));
                contact.setContent(cursor.getString(5));
                contact.setTimeDir(cursor.getString(6));
                contact.setTimeRe(cursor.getString(7));
                contact.setInformant(cursor.getString(8));
                contact.setTripTo(cursor.getString(9));
                contact.setFlagUpload(cursor.getString(10));

                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        cursor.close();
        // return contact list
        return contactList;
    }

    // Update Direction flag
    public void updateDirecDataFlag(Direction data) {
        // Writes the text '1' to uploadFlag for this direction's id, so it no longer appears in
        // getDirecToService.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_UPFLAG, "1");

        // Updating single contact
        db.update(TABLE_CONTACTS_DIR, values, KEY_ID + " = " + data.getId(), null);
    }

    // Get first Image of a trip
    public ImageData getWhereContactsImage(String TripID) {
        // Fills one ImageData from the first picture row of the trip only. Without ORDER BY, the
        // query does not set which row that is. An unknown tripID gives an unfilled ImageData.
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS_PIC + " WHERE " + KEY_TRIPID + " =  ? ";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{TripID});

        ImageData contact = new ImageData();

        if (cursor.moveToFirst()) {

            contact.setid(Integer.parseInt(cursor.getString(0)));
            contact.setTripID(cursor.getString(1));
            contact.setPicName(cursor.getString(2));

            contact.setSubject(cursor.getString(3));
            contact.setDetail(cursor.getString(4));
            contact.setCustNo(cursor.getString(5));
            contact.setOrderID(cursor.getString(6));
            contact.setImgSize(cursor.getString(7));
            contact.setDate(cursor.getString(8));
            contact.setReportNo(cursor.getString(9));
            contact.setUploadFlag(cursor.getString(10));
        }

        cursor.close();
        // return contact
        return contact;
    }

    // Adding Image Contact
    void addContactImg(ImageData contact) {

        // Inserts one picture record; what is stored decides which reader picks it up. Non-empty
        // subject, detail and orderNo make it a getProblemImg row. Non-empty subject and detail
        // with an empty orderNo make it a getTestCarImg row. Empty subject and detail make it a
        // getImgSign row.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_TRIPID, contact.getTripID());
        values.put(KEY_PICNAME, contact.getPicName());

        values.put(KEY_SUBJECT, contact.getSubject());
        values.put(KEY_DETAIL, contact.getDetail());

        values.put(KEY_CUSTNO, contact.getCustNo());
        // orderNo has no KEY constant; the literal is its column name in DB_CREATE_PIC.
        values.put("orderNo", contact.getOrderID());

        values.put(KEY_IMAGESIZE, contact.getImgsize());
        values.put(KEY_DATE, contact.getDate());
        values.put(KEY_REPORTNO, contact.getReportNo());
        values.put(KEY_UPFLAG, contact.getUploadFlag());

        // Inserting Row
        db.insert(TABLE_CONTACTS_PIC, null, values);
        db.close(); // Closing database connection
    }

    // Get All Image
    public List<ImageData> getAllContactsImg() {
        // Returns every picture row of every trip, mapped by the DB_CREATE_PIC column order with
        // indexes 0 to 10.
        List<ImageData> contactList = new ArrayList<ImageData>();
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS_PIC;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                ImageData contact = new ImageData();

                contact.setid(Integer.parseInt(cursor.getString(0)));
                contact.setTripID(cursor.getString(1));
                contact.setPicName(cursor.getString(2));

                contact.setSubject(cursor.getString(3));
                contact.setDetail(cursor.getString(4));
                contact.setCustNo(cursor.getString(5));
                contact.setOrderID(cursor.getString(6));
                contact.setImgSize(cursor.getString(7));
                contact.setDate(cursor.getString(8));
                contact.setReportNo(cursor.getString(9));
                contact.setUploadFlag(cursor.getString(10));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        // return contact list
        return contactList;
    }

    // Get All Image by TripId
    public List<ImageData> getAllContactsImg(String tripID) {
        // Returns every picture row of one trip, whatever its subject, orderNo or flag.
        List<ImageData> contactList = new ArrayList<ImageData>();
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS_PIC + " WHERE " + KEY_TRIPID + " =  ? ";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{tripID});

        if (cursor.moveToFirst()) {
            do {
                ImageData contact = new ImageData();

                contact.setid(Integer.parseInt(cursor.getString(0)));
                contact.setTripID(cursor.getString(1));
                contact.setPicName(cursor.getString(2));

                contact.setSubject(cursor.getString(3));
                contact.setDetail(cursor.getString(4));
                contact.setCustNo(cursor.getString(5));
                contact.setOrderID(cursor.getString(6));
                contact.setImgSize(cursor.getString(7));
                contact.setDate(cursor.getString(8));
                contact.setReportNo(cursor.getString(9));
                contact.setUploadFlag(cursor.getString(10));

                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        // return contact list
        return contactList;
    }

    // Get Del All Image
    public List<ImageData> getAllDelImg(String tripID, String flag) {
        // Flag "1" returns the trip's pictures already flagged '1'; flag "2" returns all of them.
        // The ids on the returned objects are the ones DeleteImgContact takes.
        List<ImageData> contactList = new ArrayList<ImageData>();
        String selectQuery = "";
        String[] selectionArgs = null;
        if (flag.equals("1")) {
            selectQuery = "SELECT  * FROM " + TABLE_CONTACTS_PIC + " WHERE " + KEY_TRIPID + " =  ? and "+KEY_UPFLAG+" = '1' ";
            selectionArgs = new String[]{tripID};
        } else if (flag.equals("2")) {
            selectQuery = "SELECT  * FROM " + TABLE_CONTACTS_PIC + " WHERE " + KEY_TRIPID + " =  ?";
            selectionArgs = new String[]{tripID};
        }

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);

        if (cursor.moveToFirst()) {
            do {
                ImageData contact = new ImageData();

                contact.setid(Integer.parseInt(cursor.getString(0)));
                contact.setTripID(cursor.getString(1));
                contact.setPicName(cursor.getString(2));

                contact.setSubject(cursor.getString(3));
                contact.setDetail(cursor.getString(4));
                contact.setCustNo(cursor.getString(5));
                contact.setOrderID(cursor.getString(6));
                contact.setImgSize(cursor.getString(7));
                contact.setDate(cursor.getString(8));
                contact.setReportNo(cursor.getString(9));
                contact.setUploadFlag(cursor.getString(10));

                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        // return contact list
        return contactList;
    }

    // for get Problem image
    public List<ImageData> getProblemImg() {
        // Picks pictures that are not flagged '1' and have a subject, a detail and an orderNo,
        // across all trips.
        List<ImageData> contactList = new ArrayList<ImageData>();

        // uploadFlag != 1 compares a TEXT column with a number; text affinity turns 1 into '1', so
        // rows flagged '1' are excluded, and rows with a NULL flag are excluded too.
        String selectQuery = " SELECT * FROM " + TABLE_CONTACTS_PIC + " WHERE uploadFlag != 1 and subject != '' and detail != '' and orderNo  != '' ";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                ImageData contact = new ImageData();

                contact.setid(Integer.parseInt(cursor.getString(0)));
                contact.setTripID(cursor.getString(1));
                contact.setPicName(cursor.getString(2));

                contact.setSubject(cursor.getString(3));
                contact.setDetail(cursor.getString(4));
                contact.setCustNo(cursor.getString(5));
                contact.setOrderID(cursor.getString(6));
                contact.setImgSize(cursor.getString(7));
                contact.setDate(cursor.getString(8)); //date
                contact.setReportNo(cursor.getString(9));
                contact.setUploadFlag(cursor.getString(10));

                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        // return contact list
        return contactList;
    }

    // getcountTestCar img
    public int getcountTestCar(String tripID) {
        // Counts one trip's rows with subject and detail set and an empty orderNo. This is the
        // getTestCarImg condition without the uploadFlag test, so rows already sent are counted
        // too.
        String countQuery = " SELECT * FROM " + TABLE_CONTACTS_PIC + " WHERE " + KEY_TRIPID + " = ?"
                + " and subject != '' and detail != '' and orderNo  = '' ";
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(countQuery, new String[]{tripID});
        int count = cursor.getCount();
        cursor.close();
        // return count
        return count;
    }


    // Get TestCar Img not yet uploaded
    public List<ImageData> getTestCarImg() {
        List<ImageData> contactList = new ArrayList<ImageData>();

        // Applies the same subject, detail and empty-orderNo condition as getcountTestCar across
        // all trips, limited to rows not flagged '1'.
        String selectQuery = " SELECT * FROM " + TABLE_CONTACTS_PIC + " WHERE uploadFlag != 1 and subject != '' and detail != '' and orderNo  = '' ";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                ImageData contact = new ImageData();

                contact.setid(Integer.parseInt(cursor.getString(0)));
                contact.setTripID(cursor.getString(1));
                contact.setPicName(cursor.getString(2));

                contact.setSubject(cursor.getString(3));
                contact.setDetail(cursor.getString(4));
                contact.setCustNo(cursor.getString(5));
                contact.setOrderID(cursor.getString(6));
                contact.setImgSize(cursor.getString(7));
                contact.setDate(cursor.getString(8)); //date
                contact.setReportNo(cursor.getString(9));
                contact.setUploadFlag(cursor.getString(10));

                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        // return contact list
        return contactList;
    }

    // Get sign images not yet uploaded
    public List<ImageData> getImgSign() {
        List<ImageData> contactList = new ArrayList<ImageData>();

        // Returns pictures with empty subject and detail that are not flagged '1', across all
        // trips. orderNo is not tested, so these rows may or may not carry an order number.
        String selectQuery = " SELECT * FROM " + TABLE_CONTACTS_PIC + " WHERE uploadFlag != 1 and subject = '' and detail = '' ";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                ImageData contact = new ImageData();

                contact.setid(Integer.parseInt(cursor.getString(0)));
                contact.setTripID(cursor.getString(1));
                contact.setPicName(cursor.getString(2));

                contact.setSubject(cursor.getString(3));
                contact.setDetail(cursor.getString(4));
                contact.setCustNo(cursor.getString(5));
                contact.setOrderID(cursor.getString(6));
                contact.setImgSize(cursor.getString(7));
                contact.setDate(cursor.getString(8)); //date
                contact.setReportNo(cursor.getString(9));
                contact.setUploadFlag(cursor.getString(10));

                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        // return contact list
        return contactList;
    }

    // Get all images of a trip
    public List<ImageData> getImgSign(String tripid) {
        List<ImageData> contactList = new ArrayList<ImageData>();

        // This overload has no subject, detail or flag test. It returns every picture row of the
        // trip, the same rows as getAllContactsImg(tripID).
        String selectQuery = " SELECT * FROM " + TABLE_CONTACTS_PIC + " WHERE  tripID =  ? ";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{tripid});

        if (cursor.moveToFirst()) {
            do {
                ImageData contact = new ImageData();

                contact.setid(Integer.parseInt(cursor.getString(0)));
                contact.setTripID(cursor.getString(1));
                contact.setPicName(cursor.getString(2));

                contact.setSubject(cursor.getString(3));
                contact.setDetail(cursor.getString(4));
                contact.setCustNo(cursor.getString(5));
                contact.setOrderID(cursor.getString(6));
                contact.setImgSize(cursor.getString(7));
                contact.setDate(cursor.getString(8)); //date
                contact.setReportNo(cursor.getString(9));
                contact.setUploadFlag(cursor.getString(10));

                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        // return contact list
        return contactList;
    }


    // Getting contacts Count
    public int getcount_Img(String tripID) {
        // Counts the trip's pictures with an empty custNo that are not flagged '1'.
        String countQuery = "SELECT  * FROM " + TABLE_CONTACTS_PIC + " WHERE " + KEY_TRIPID + " = ?"
                + " and custNo = '' and uploadFlag != 1 ";
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(countQuery, new String[]{tripID});
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

    // Update Img flag
    public void updateImgDataFlag(ImageData data) {
        // Writes the text '1' to uploadFlag for this picture's id, removing it from the three
        // flag-filtered picture queries and from getcount_Img.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_UPFLAG, "1");

        // Updating single contact
        db.update(TABLE_CONTACTS_PIC, values, KEY_ID + " = " + data.getId(), null);
    }

    // TripLookup
    // Adding Look Contact
    void addContactLook(LookupData contact) {
        // Appends a key–value pair. key has no unique rule, so adding the same key twice leaves
        // two rows, and getWhereContactsLookCheck then returns the last one the query yields.
        // getCheckLookup tells whether a key exists, and updateLookupData changes a value in
        // place.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("key", contact.getKey());
        values.put("value", contact.getValue());
        values.put("uploadFlag", contact.getUploadFlag());

        // Inserting Row
        db.insert(TABLE_CONTACTS_LOOKUP, null, values);
        db.close(); // Closing database connection
    }

    // Get where TripLook by either of two keys
    public List<LookupData> getWhereContactsLook(String type1, String type2) {
        // Returns rows whose key equals either argument. Passing the same key twice returns that
        // key's rows once each, since each row is tested only once.
        List<LookupData> contactList = new ArrayList<LookupData>();
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS_LOOKUP + " WHERE key = ? or key = ?"
                + " ";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{type1, type2});

        if (cursor.moveToFirst()) {
            do {
                LookupData contact = new LookupData();

                contact.setid(Integer.parseInt(cursor.getString(0)));
                contact.setKey(cursor.getString(1));
                contact.setValue(cursor.getString(2));
                contact.setUploadFlag(cursor.getString(3));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        // return contact list
        return contactList;
    }

    //Getting Lookup Count
    public int getCheckLookup(String key) {
        // Counts the rows stored under this exact key; 0 means getWhereContactsLookCheck will
        // return an unfilled LookupData.
        String countQuery = "SELECT  * FROM " + TABLE_CONTACTS_LOOKUP + " WHERE key = ?";
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(countQuery, new String[]{key});
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

    // Get where TripLook_Check
    public LookupData getWhereContactsLookCheck(String type) {
        // Keeps the last matching row. For a key that is not stored, the LookupData stays unfilled
        // and setid never runs, so updateLookupData, which matches on id, finds a stored row only
        // after a hit here.
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS_LOOKUP + " WHERE key = ? ";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{type});
        LookupData contact = new LookupData();

        if (cursor.moveToFirst()) {
            do {
                contact.setid(Integer.parseInt(cursor.getString(0)));
                contact.setKey(cursor.getString(1));
                contact.setValue(cursor.getString(2));
                contact.setUploadFlag(cursor.getString(3));
            } while (cursor.moveToNext());
        }

        cursor.close();
        // return contact
        return contact;
    }

    // Update TripLookup
    public void updateLookupData(LookupData data) {
        // Changes only value for the row with data's id; key and uploadFlag keep their stored
        // values.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("value", data.getValue());
        // Updating single contact Lookup
        db.update(TABLE_CONTACTS_LOOKUP, values, KEY_ID + " = " + data.getId(), null);
    }

    // Get AllLookupData
    public List<LookupData> getAllContactsLook() {
        // Returns every lookup row, mapped as id, key, value and uploadFlag from columns 0 to 3.
        List<LookupData> contactList = new ArrayList<LookupData>();
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS_LOOKUP;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                LookupData contact = new LookupData();

                contact.setid(Integer.parseInt(cursor.getString(0)));
                contact.setKey(cursor.getString(1));
                contact.setValue(cursor.getString(2));
                contact.setUploadFlag(cursor.getString(3));
                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        // return contact list
        return contactList;
    }


    // Adding Audit Contact
    void addContactAudit(AuditData contact) {
        // Appends one audit entry. time and action are stored as given, and the entry is returned
        // by getWhereContactsAudit until its uploadFlag becomes '1'.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("time", contact.getTime());
        values.put("action", contact.getAction());
        values.put("tripID", contact.getTripID());
        values.put("uploadFlag", contact.getFlagUpload());

        // Inserting Row
        db.insert(TABLE_CONTACTS_AUDIT, null, values);
        db.close(); // Closing database connection
    }

    // Get where Audit to Send
    public List<AuditData> getWhereContactsAudit() {
        // Returns unsent audit entries across all trips: uploadFlag is not '1'. The numeric 1 is
        // compared as the text '1', and rows with a NULL flag are left out.
        List<AuditData> contactList = new ArrayList<AuditData>();
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS_AUDIT + " WHERE " + KEY_UPFLAG + " != 1 ";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                AuditData contact = new AuditData();

                contact.setid(Integer.parseInt(cursor.getString(0)));
                contact.setTime(cursor.getString(1));
                contact.setAction(cursor.getString(2));
                contact.setTripID(cursor.getString(3));
                contact.setFlagload(cursor.getString(4));

                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        // return contact list
        return contactList;
    }

    // Get where Audit by TripID and flag
    public List<AuditData> getWhereAudit(String tripid, String flag) {
        // Flag "1" returns the trip's audit entries already flagged '1'; flag "2" returns all of
        // them. The ids on the returned objects are the ones DeleteAuditContact takes.
        List<AuditData> contactList = new ArrayList<AuditData>();
        String selectQuery = "";
        String[] selectionArgs = null;
        if (flag.equals("1")) {
            selectQuery = "SELECT  * FROM " + TABLE_CONTACTS_AUDIT + " WHERE " + KEY_TRIPID + " = ? and "+KEY_UPFLAG+" = '1' ";
            selectionArgs = new String[]{tripid};
        } else if (flag.equals("2")) {
            selectQuery = "SELECT  * FROM " + TABLE_CONTACTS_AUDIT + " WHERE " + KEY_TRIPID + " = ?";
            selectionArgs = new String[]{tripid};
        }



        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);

        if (cursor.moveToFirst()) {
            do {
                AuditData contact = new AuditData();

                contact.setid(Integer.parseInt(cursor.getString(0)));
                contact.setTime(cursor.getString(1));
                contact.setAction(cursor.getString(2));
                contact.setTripID(cursor.getString(3));
                contact.setFlagload(cursor.getString(4));

                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        // return contact list
        return contactList;
    }

    // Audit Getting Check count
    public int getcount_Action(String tripID, String action) {
        // Counts unsent audit entries of the trip whose action equals this text exactly. Entries
        // already flagged '1' are not counted, so the count can drop after updateAuditDataFlag.
        String countQuery = "SELECT  * FROM " + TABLE_CONTACTS_AUDIT + " WHERE " + KEY_TRIPID + " = ? and " + KEY_ACTION
                + " = ? and uploadFlag != 1 ";
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(countQuery, new String[]{tripID, action});
        int count = cursor.getCount();
        cursor.close();
        // return count
        return count;
    }

    // Update Audit flag
    public void updateAuditDataFlag(AuditData data) {
        // Writes the text '1' to uploadFlag for this entry's id, removing it from
        // getWhereContactsAudit and getcount_Action.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_UPFLAG, "1");

        // Updating single contact
        db.update(TABLE_CONTACTS_AUDIT, values, KEY_ID + " = " + data.getId(), null);
    }

    // DriverLog
    // Add to Driver Contact
    void addContactDriver(Driver contact) {
        // Appends a duty record for a driver on a trip. tripID is NOT NULL, so a null tripID makes
        // insert return -1 and store nothing. getDriverCount and getWhereContactsDriver find the
        // record by driverID and tripID together.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("driverID", contact.getDriverID()); //driverID
        values.put("tripID", contact.getTripID()); //tripID
        values.put("orderID", contact.getOrderID()); // orderID
        values.put("startTrip", contact.getStartTrip()); //startTrip
        values.put("endTrip", contact.getEndTrip()); //endTrip
        values.put("lastStart", contact.getLastStart()); //lastStart
        values.put("lastRest", contact.getLastRest()); //lastRest
        values.put("total", contact.getTotal()); //total
        values.put("uploadFlag", contact.getUploadFlag()); //uploadFlag

        // Inserting Row
        db.insert(TABLE_CONTACTS_DRIVER, null, values);
        db.close(); // Closing database connection
    }

    // Getting Driver Count
    public int getDriverCount(String driverid, String tripID) {
        // Counts the records for this driverID and tripID pair; the schema allows more than one.
        String countQuery = "SELECT  * FROM " + TABLE_CONTACTS_DRIVER + " WHERE driverID = ? and tripID = ?"
                + " ";
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(countQuery, new String[]{driverid, tripID});
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

    // Get Where DriverTable
    public Driver getWhereContactsDriver(String driverid, String tripID) {
        // The last matching record wins. With none, the Driver stays unfilled and carries no
        // stored id, which matters because the four update methods below match on id.
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS_DRIVER + " WHERE driverID = ? and tripID = ?"
                + " ";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{driverid, tripID});

        Driver contact = new Driver();

        if (cursor.moveToFirst()) {
            do {

                contact.setid(Integer.parseInt(cursor.getString(0)));
                contact.setDriverID(cursor.getString(1));
                contact.setTripID(cursor.getString(2));
                contact.setOrderID(cursor.getString(3));
                contact.setStartTrip(cursor.getString(4));
                contact.setEndTrip(cursor.getString(5));
                contact.setLastStart(cursor.getString(6));
                contact.setLastRest(cursor.getString(7));
                contact.setTotal(cursor.getString(8));
                contact.setUploadFlag(cursor.getString(9));
            } while (cursor.moveToNext());
        }

        // return contact
        return contact;
    }

    // Get Where DriverTable Check Field EndTrip
    public List<Driver> getWhereCheckDriver(String tripID) {
        // Returns the trip's records that have a non-empty startTrip and whose endTrip holds the
        // text '0'. A record whose endTrip is '' or NULL is not returned.
        List<Driver> contactlosi = new ArrayList<Driver>();
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS_DRIVER + " WHERE tripID = ?"
                + " and startTrip != '' and endTrip = '0' ";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{tripID});

        if (cursor.moveToFirst()) {
            do {
                Driver contact = new Driver();

                contact.setid(Integer.parseInt(cursor.getString(0)));
                contact.setDriverID(cursor.getString(1));
                contact.setTripID(cursor.getString(2));
                contact.setOrderID(cursor.getString(3));
                contact.setStartTrip(cursor.getString(4));
                contact.setEndTrip(cursor.getString(5));
                contact.setLastStart(cursor.getString(6));
                contact.setLastRest(cursor.getString(7));
                contact.setTotal(cursor.getString(8));
                contact.setUploadFlag(cursor.getString(9));
                contactlosi.add(contact);
            } while (cursor.moveToNext());
        }

        // return contact list
        return contactlosi;
    }

    // Get Where DriverTable by TripID
    public List<Driver> getWhereDriver(String tripID) {
        // Returns every duty record of the trip, mapped by the DB_CREATE_DRIVER column order with
        // indexes 0 to 9.
        List<Driver> contactlosi = new ArrayList<Driver>();
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS_DRIVER + " WHERE tripID = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{tripID});

        if (cursor.moveToFirst()) {
            do {
                Driver contact = new Driver();

                contact.setid(Integer.parseInt(cursor.getString(0)));
                contact.setDriverID(cursor.getString(1));
                contact.setTripID(cursor.getString(2));
                contact.setOrderID(cursor.getString(3));
                contact.setStartTrip(cursor.getString(4));
                contact.setEndTrip(cursor.getString(5));
                contact.setLastStart(cursor.getString(6));
                contact.setLastRest(cursor.getString(7));
                contact.setTotal(cursor.getString(8));
                contact.setUploadFlag(cursor.getString(9));
                contactlosi.add(contact);
            } while (cursor.moveToNext());
        }

        // return contact list
        return contactlosi;
    }

    // Update EndTrip, Last Start and Last Rest
    public void updateTimeEndTrip(Driver context) {
        // Writes endTrip, lastStart and lastRest by id. The id is quoted as text in the WHERE
        // clause, and the id column's integer affinity compares '5' as 5, so row 5 is still found.
        // Once endTrip is no longer '0', the record leaves getWhereCheckDriver.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_ENDTRIP, context.getEndTrip());
        values.put(KEY_LASTSTART, context.getLastStart());
        values.put(KEY_LASTREST, context.getLastRest());

        db.update(TABLE_CONTACTS_DRIVER, values, " id = '" + context.getId() + "'", null);
    }

    // Update Last Rest and Total
    public void updateTimeDriver(Driver context) {
        // Writes lastRest and total only; lastStart and endTrip keep their stored values.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_LASTREST, context.getLastRest());
        values.put(KEY_TOTAL, context.getTotal());

        db.update(TABLE_CONTACTS_DRIVER, values, " id = '" + context.getId() + "'", null);
    }

    // Up Last Start
    public void updateLastStartDriver(Driver context) {
        // Writes lastStart only, matching the row by the quoted id in the same way as the other
        // driver updates.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_LASTSTART, context.getLastStart());

        db.update(TABLE_CONTACTS_DRIVER, values, " id = '" + context.getId() + "'", null);
    }

    // Up Last Start, Last Rest and Total
    public void updateLastResttDriver(Driver context) {
        // Writes lastStart, lastRest and total together. endTrip is not touched, so a record stays
        // in getWhereCheckDriver while its endTrip is '0'.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_LASTSTART, context.getLastStart());
        values.put(KEY_LASTREST, context.getLastRest());
        values.put(KEY_TOTAL, context.getTotal());

        db.update(TABLE_CONTACTS_DRIVER, values, " id = '" + context.getId() + "'", null);
    }
}
