/*
 * Maps LoginBack entities to rows of the LOGIN_BACK SQLite table for greenDAO. It creates and
 * drops the table, writes an entity's fields into insert or update statements, and turns cursor
 * rows back into entities. Each field has one position used in four places that must agree: the
 * Property ordinal, the column order in createTable, the 1-based bind index (ordinal + 1) and the
 * cursor offset (offset + ordinal). String fields map to nullable TEXT columns and are left
 * unbound when null, while int fields map to INTEGER NOT NULL and are always bound. A null id lets
 * SQLite assign the row id, which updateKeyAfterInsert copies back.
 */
package com.belvavik.clinic.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belvavik.clinic.entity.LoginBack;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOGIN_BACK".
*/
public class LoginBackDao extends AbstractDao<LoginBack, Long> {

    /**
     * Same name as the quoted literal used in createTable and dropTable; the three must stay in
     * step.
     */
    public static final String TABLENAME = "LOGIN_BACK";

    /**
     * Properties of entity LoginBack.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, entity property name, primary-key flag and
         * column name; Id is the only key, stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MenuIds = new Property(1, String.class, "MenuIds", false, "MENU_IDS");
        /**
         * Properties typed int.class are exactly the columns created INTEGER NOT NULL and read
         * without a null check.
         */
        public final static Property RoleId = new Property(2, int.class, "RoleId", false, "ROLE_ID");
        public final static Property RoleName = new Property(3, String.class, "RoleName", false, "ROLE_NAME");
        public final static Property UserId = new Property(4, int.class, "UserId", false, "USER_ID");
        public final static Property UserName = new Property(5, String.class, "UserName", false, "USER_NAME");
        public final static Property RealName = new Property(6, String.class, "RealName", false, "REAL_NAME");
        public final static Property Doctype = new Property(7, int.class, "doctype", false, "DOCTYPE");
        public final static Property ClinicId = new Property(8, int.class, "ClinicId", false, "CLINIC_ID");
        public final static Property Type = new Property(9, int.class, "type", false, "TYPE");
        public final static Property Iswork = new Property(10, int.class, "iswork", false, "ISWORK");
        public final static Property Status = new Property(11, int.class, "Status", false, "STATUS");
        public final static Property CreateTime = new Property(12, String.class, "CreateTime", false, "CREATE_TIME");
        public final static Property Mobile = new Property(13, String.class, "Mobile", false, "MOBILE");
        public final static Property Address = new Property(14, String.class, "Address", false, "ADDRESS");
        public final static Property Email = new Property(15, String.class, "Email", false, "EMAIL");
        public final static Property Gender = new Property(16, int.class, "Gender", false, "GENDER");
        public final static Property Lastlogin = new Property(17, String.class, "lastlogin", false, "LASTLOGIN");
        public final static Property Imageid = new Property(18, int.class, "imageid", false, "IMAGEID");
        public final static Property Remarks = new Property(19, String.class, "remarks", false, "REMARKS");
        public final static Property Expertise = new Property(20, String.class, "expertise", false, "EXPERTISE");
        public final static Property Starttime = new Property(21, String.class, "starttime", false, "STARTTIME");
        public final static Property Starttime_noon = new Property(22, String.class, "starttime_noon", false, "STARTTIME_NOON");
        public final static Property Endtime_noon = new Property(23, String.class, "endtime_noon", false, "ENDTIME_NOON");
        public final static Property Endtime = new Property(24, String.class, "endtime", false, "ENDTIME");
        public final static Property Rule = new Property(25, String.class, "rule", false, "RULE");
        public final static Property Room = new Property(26, String.class, "room", false, "ROOM");
        public final static Property ClinicName = new Property(27, String.class, "ClinicName", false, "CLINIC_NAME");
        public final static Property Kf = new Property(28, String.class, "kf", false, "KF");
        /**
         * Ordinal 29 is the highest, giving 30 properties, which matches 30 columns, bind
         * placeholders 1 to 30 and cursor offsets 0 to 29.
         */
        public final static Property Kfexpired = new Property(29, String.class, "kfexpired", false, "KFEXPIRED");
    }


    /**
     * Builds the DAO from its config alone, with no DaoSession attached.
     */
    public LoginBackDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The constructor DaoSession calls, linking the DAO to that session.
     */
    public LoginBackDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here defines the cursor positions readEntity reads and the bind indexes
        // bindValues uses, so adding or moving a column shifts every later position. AUTOINCREMENT
        // on _id keeps SQLite from reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"LOGIN_BACK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MENU_IDS\" TEXT," + // 1: MenuIds
                "\"ROLE_ID\" INTEGER NOT NULL ," + // 2: RoleId
                "\"ROLE_NAME\" TEXT," + // 3: RoleName
                "\"USER_ID\" INTEGER NOT NULL ," + // 4: UserId
                "\"USER_NAME\" TEXT," + // 5: UserName
                "\"REAL_NAME\" TEXT," + // 6: RealName
                "\"DOCTYPE\" INTEGER NOT NULL ," + // 7: doctype
                "\"CLINIC_ID\" INTEGER NOT NULL ," + // 8: ClinicId
                "\"TYPE\" INTEGER NOT NULL ," + // 9: type
                "\"ISWORK\" INTEGER NOT NULL ," + // 10: iswork
                "\"STATUS\" INTEGER NOT NULL ," + // 11: Status
                "\"CREATE_TIME\" TEXT," + // 12: CreateTime
                "\"MOBILE\" TEXT," + // 13: Mobile
                "\"ADDRESS\" TEXT," + // 14: Address
                "\"EMAIL\" TEXT," + // 15: Email
                "\"GENDER\" INTEGER NOT NULL ," + // 16: Gender
                "\"LASTLOGIN\" TEXT," + // 17: lastlogin
                "\"IMAGEID\" INTEGER NOT NULL ," + // 18: imageid
                "\"REMARKS\" TEXT," + // 19: remarks
                "\"EXPERTISE\" TEXT," + // 20: expertise
                "\"STARTTIME\" TEXT," + // 21: starttime
                "\"STARTTIME_NOON\" TEXT," + // 22: starttime_noon
                "\"ENDTIME_NOON\" TEXT," + // 23: endtime_noon
                "\"ENDTIME\" TEXT," + // 24: endtime
                "\"RULE\" TEXT," + // 25: rule
                "\"ROOM\" TEXT," + // 26: room
                "\"CLINIC_NAME\" TEXT," + // 27: ClinicName
                "\"KF\" TEXT," + // 28: kf
                "\"KFEXPIRED\" TEXT);"); // 29: kfexpired
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error; either
        // way, all stored rows are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOGIN_BACK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LoginBack entity) {
        // The statement is reused, and a null field is simply skipped; clearing first makes such a
        // field NULL instead of leaving the previous entity's value in place.
        stmt.clearBindings();
 
        // Id is a boxed Long so that an entity not yet stored can carry null.
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves placeholder 1 unbound, so _id gets NULL and SQLite assigns the next
            // row id; an id that is set is written as given.
            stmt.bindLong(1, id);
        }
 
        String MenuIds = entity.getMenuIds();
        if (MenuIds != null) {
            // The bind index is ordinal + 1: MenuIds has ordinal 1 and goes to placeholder 2.
            stmt.bindString(2, MenuIds);
        }
        // RoleId is a primitive int, so it cannot be null and is bound every time, matching its
        // NOT NULL column.
        stmt.bindLong(3, entity.getRoleId());
 
        String RoleName = entity.getRoleName();
        if (RoleName != null) {
            stmt.bindString(4, RoleName);
        }
        stmt.bindLong(5, entity.getUserId());
 
        String UserName = entity.getUserName();
        if (UserName != null) {
            stmt.bindString(6, UserName);
        }
 
        String RealName = entity.getRealName();
        if (RealName != null) {
            stmt.bindString(7, RealName);
        }
        // Five consecutive int fields fill placeholders 8 to 12, for ordinals 7 to 11.
        stmt.bindLong(8, entity.getDoctype());
        stmt.bindLong(9, entity.getClinicId());
        stmt.bindLong(10, entity.getType());
        stmt.bindLong(11, entity.getIswork());
        stmt.bindLong(12, entity.getStatus());
 
        String CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindString(13, CreateTime);
        }
 
        String Mobile = entity.getMobile();
        if (Mobile != null) {
            stmt.bindString(14, Mobile);
        }
 
        String Address = entity.getAddress();
        if (Address != null) {
            stmt.bindString(15, Address);
        }
 
        String Email = entity.getEmail();
        if (Email != null) {
            stmt.bindString(16, Email);
        }
        // Gender, ordinal 16, takes placeholder 17, between the Email and lastlogin strings.
        stmt.bindLong(17, entity.getGender());
 
        String lastlogin = entity.getLastlogin();
        if (lastlogin != null) {
            stmt.bindString(18, lastlogin);
        }
        stmt.bindLong(19, entity.getImageid());
 
        String remarks = entity.getRemarks();
        if (remarks != null) {
            stmt.bindString(20, remarks);
        }
 
        String expertise = entity.getExpertise();
        if (expertise != null) {
            stmt.bindString(21, expertise);
        }
 
        String starttime = entity.getStarttime();
        if (starttime != null) {
            stmt.bindString(22, starttime);
        }
 
        String starttime_noon = entity.getStarttime_noon();
        if (starttime_noon != null) {
            stmt.bindString(23, starttime_noon);
        }
 
        String endtime_noon = entity.getEndtime_noon();
        if (endtime_noon != null) {
            stmt.bindString(24, endtime_noon);
        }
 
        String endtime = entity.getEndtime();
        if (endtime != null) {
            stmt.bindString(25, endtime);
        }
 
        String rule = entity.getRule();
        if (rule != null) {
            stmt.bindString(26, rule);
        }
 
        String room = entity.getRoom();
        if (room != null) {
            stmt.bindString(27, room);
        }
 
        String ClinicName = entity.getClinicName();
        if (ClinicName != null) {
            stmt.bindString(28, ClinicName);
        }
 
        String kf = entity.getKf();
        if (kf != null) {
            stmt.bindString(29, kf);
        }
 
        String kfexpired = entity.getKfexpired();
        if (kfexpired != null) {
            // Placeholder 30, the last one, matches ordinal 29; the statement has one parameter
            // per column.
            stmt.bindString(30, kfexpired);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement; both
     * must bind identically, so a column change has to be made in each.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LoginBack entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String MenuIds = entity.getMenuIds();
        if (MenuIds != null) {
            stmt.bindString(2, MenuIds);
        }
        stmt.bindLong(3, entity.getRoleId());
 
        String RoleName = entity.getRoleName();
        if (RoleName != null) {
            stmt.bindString(4, RoleName);
        }
        stmt.bindLong(5, entity.getUserId());
 
        String UserName = entity.getUserName();
        if (UserName != null) {
            stmt.bindString(6, UserName);
        }
 
        String RealName = entity.getRealName();
        if (RealName != null) {
            stmt.bindString(7, RealName);
        }
        stmt.bindLong(8, entity.getDoctype());
        stmt.bindLong(9, entity.getClinicId());
        stmt.bindLong(10, entity.getType());
        stmt.bindLong(11, entity.getIswork());
        stmt.bindLong(12, entity.getStatus());
 
        String CreateTime = entity.getCreateTime();
        if (CreateTime != null) {
            stmt.bindString(13, CreateTime);
        }
 
        String Mobile = entity.getMobile();
        if (Mobile != null) {
            stmt.bindString(14, Mobile);
        }
 
        String Address = entity.getAddress();
        if (Address != null) {
            stmt.bindString(15, Address);
        }
 
        String Email = entity.getEmail();
        if (Email != null) {
            stmt.bindString(16, Email);
        }
        stmt.bindLong(17, entity.getGender());
 
        String lastlogin = entity.getLastlogin();
        if (lastlogin != null) {
            stmt.bindString(18, lastlogin);
        }
        stmt.bindLong(19, entity.getImageid());
 
        String remarks = entity.getRemarks();
        if (remarks != null) {
            stmt.bindString(20, remarks);
        }
 
        String expertise = entity.getExpertise();
        if (expertise != null) {
            stmt.bindString(21, expertise);
        }
 
        String starttime = entity.getStarttime();
        if (starttime != null) {
            stmt.bindString(22, starttime);
        }
 
        String starttime_noon = entity.getStarttime_noon();
        if (starttime_noon != null) {
            stmt.bindString(23, starttime_noon);
        }
 
        String endtime_noon = entity.getEndtime_noon();
        if (endtime_noon != null) {
            stmt.bindString(24, endtime_noon);
        }
 
        String endtime = entity.getEndtime();
        if (endtime != null) {
            stmt.bindString(25, endtime);
        }
 
        String rule = entity.getRule();
        if (rule != null) {
            stmt.bindString(26, rule);
        }
 
        String room = entity.getRoom();
        if (room != null) {
            stmt.bindString(27, room);
        }
 
        String ClinicName = entity.getClinicName();
        if (ClinicName != null) {
            stmt.bindString(28, ClinicName);
        }
 
        String kf = entity.getKf();
        if (kf != null) {
            stmt.bindString(29, kf);
        }
 
        String kfexpired = entity.getKfexpired();
        if (kfexpired != null) {
            stmt.bindString(30, kfexpired);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of the entity's block, so only offset + 0 is read, and
        // a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the 30 columns starting at offset, which lets the same code read
     * this entity's columns from a wider cursor where they don't start at column 0. Example: with
     * offset 5, Mobile (ordinal 13) is read from column 18.
     */
    @Override
    public LoginBack readEntity(Cursor cursor, int offset) {
        // The arguments are positional, so their order must match the LoginBack constructor's
        // parameters. String columns check isNull first so that NULL stays null, while the int
        // columns, declared NOT NULL, are read directly.
        LoginBack entity = new LoginBack( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // MenuIds
            cursor.getInt(offset + 2), // RoleId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // RoleName
            cursor.getInt(offset + 4), // UserId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // UserName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // RealName
            cursor.getInt(offset + 7), // doctype
            cursor.getInt(offset + 8), // ClinicId
            cursor.getInt(offset + 9), // type
            cursor.getInt(offset + 10), // iswork
            cursor.getInt(offset + 11), // Status
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // CreateTime
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // Mobile
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // Address
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // Email
            cursor.getInt(offset + 16), // Gender
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // lastlogin
            cursor.getInt(offset + 18), // imageid
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // remarks
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // expertise
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // starttime
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // starttime_noon
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // endtime_noon
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // endtime
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // rule
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // room
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // ClinicName
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // kf
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29) // kfexpired
        );
        return entity;
    }
     
    /**
     * Refills an existing entity from the same column layout instead of creating one, overwriting
     * every field, the id included.
     */
    @Override
    public void readEntity(Cursor cursor, LoginBack entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMenuIds(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRoleId(cursor.getInt(offset + 2));
        entity.setRoleName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserId(cursor.getInt(offset + 4));
        entity.setUserName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRealName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDoctype(cursor.getInt(offset + 7));
        entity.setClinicId(cursor.getInt(offset + 8));
        entity.setType(cursor.getInt(offset + 9));
        entity.setIswork(cursor.getInt(offset + 10));
        entity.setStatus(cursor.getInt(offset + 11));
        entity.setCreateTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMobile(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAddress(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setEmail(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setGender(cursor.getInt(offset + 16));
        entity.setLastlogin(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setImageid(cursor.getInt(offset + 18));
        entity.setRemarks(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setExpertise(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setStarttime(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setStarttime_noon(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setEndtime_noon(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setEndtime(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setRule(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setRoom(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setClinicName(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setKf(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        // The last field, at offset + 29; the cursor must provide all 30 columns from offset
        // onward.
        entity.setKfexpired(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
     }
    
    /**
     * Runs after an insert with the row id SQLite produced; storing it in the entity makes the
     * object carry its database key from then on.
     */
    @Override
    protected final Long updateKeyAfterInsert(LoginBack entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity yields a null key rather than an exception.
     */
    @Override
    public Long getKey(LoginBack entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null entity and reports false for one whose id is still null, as before its
     * first insert.
     */
    @Override
    public boolean hasKey(LoginBack entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
