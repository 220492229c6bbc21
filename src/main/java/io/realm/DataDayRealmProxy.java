/*
 * Maps the DataDay model onto a Realm table named class_DataDay with 27 columns. A proxy subclass
 * reads and writes each field directly in a native Row, and static helpers build, check, copy and
 * serialise rows. DataDayColumnInfo resolves each field name to a column index once per table.
 * validateTable builds that index set after checking the stored schema, and every accessor and
 * bulk insert then reaches columns only through those indexes. A proxy takes its Realm, Row and
 * column info from BaseRealm.objectContext in realm$injectObjectContext, which must already have
 * run when the constructor body executes. The JSON and copy paths push values through the
 * realmSet$ accessors, while the insert paths bypass proxies and write with native Table setters
 * keyed by row index.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.obralix.weather.live.data.models.weather.DataDay;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed form of DataDay. Each realmGet$ and realmSet$ override here reads or writes the native
 * row held in proxyState rather than any state of the superclass. The static members work on the
 * table as a whole and need no instance; the instance members need an injected proxyState before
 * any of them is called.
 */
@SuppressWarnings("all")
public class DataDayRealmProxy extends com.obralix.weather.live.data.models.weather.DataDay
    implements RealmObjectProxy, DataDayRealmProxyInterface {

    /**
     * Holds the column index of each of the 27 DataDay fields in one table. The indexes are
     * resolved from the table by field name, so code must reach a column through these fields and
     * never through a fixed position in FIELD_NAMES.
     */
    static final class DataDayColumnInfo extends ColumnInfo {
        /**
         * Column of the long sunsetTime field; INTEGER and non-nullable in the stored schema.
         * Filled once by the table constructor or carried over by copy.
         */
        long sunsetTimeIndex;
        /**
         * Column of icon; STRING and nullable, so its setter and the insert paths can store null
         * in it.
         */
        long iconIndex;
        /**
         * Column of summary; STRING and nullable.
         */
        long summaryIndex;
        /**
         * Column of temperatureMinTime; DOUBLE and non-nullable, read into a primitive double.
         */
        long temperatureMinTimeIndex;
        /**
         * Column of precipIntensityMaxTime; DOUBLE and non-nullable.
         */
        long precipIntensityMaxTimeIndex;
        /**
         * Column of visibility; DOUBLE and non-nullable.
         */
        long visibilityIndex;
        /**
         * Column of precipIntensity; STRING and nullable, not numeric, so any number arrives as
         * text.
         */
        long precipIntensityIndex;
        /**
         * Column of precipIntensityMax; STRING and nullable.
         */
        long precipIntensityMaxIndex;
        /**
         * Column of ozone; STRING and nullable.
         */
        long ozoneIndex;
        /**
         * Column of the long time field; INTEGER and non-nullable.
         */
        long timeIndex;
        /**
         * Column of apparentTemperatureMaxTime; STRING and nullable, unlike temperatureMaxTime,
         * which is DOUBLE.
         */
        long apparentTemperatureMaxTimeIndex;
        /**
         * Column of temperatureMaxTime; DOUBLE and non-nullable.
         */
        long temperatureMaxTimeIndex;
        /**
         * Column of pressure; DOUBLE and non-nullable.
         */
        long pressureIndex;
        /**
         * Column of cloudCover; STRING and nullable.
         */
        long cloudCoverIndex;
        /**
         * Column of apparentTemperatureMinTime; STRING and nullable.
         */
        long apparentTemperatureMinTimeIndex;
        /**
         * Column of temperatureMin; DOUBLE and non-nullable.
         */
        long temperatureMinIndex;
        /**
         * Column of precipType; STRING and nullable.
         */
        long precipTypeIndex;
        /**
         * Column of dewPoint; DOUBLE and non-nullable.
         */
        long dewPointIndex;
        /**
         * Column of the long sunriseTime field; INTEGER and non-nullable.
         */
        long sunriseTimeIndex;
        /**
         * Column of windSpeed; DOUBLE and non-nullable.
         */
        long windSpeedIndex;
        /**
         * Column of humidity; DOUBLE and non-nullable.
         */
        long humidityIndex;
        /**
         * Column of moonPhase; DOUBLE and non-nullable.
         */
        long moonPhaseIndex;
        /**
         * Column of apparentTemperatureMax; DOUBLE and non-nullable, whereas
         * apparentTemperatureMin is a STRING column.
         */
        long apparentTemperatureMaxIndex;
        /**
         * Column of windBearing; DOUBLE and non-nullable.
         */
        long windBearingIndex;
        /**
         * Column of precipProbability; STRING and nullable.
         */
        long precipProbabilityIndex;
        /**
         * Column of apparentTemperatureMin; STRING and nullable, unlike its DOUBLE counterpart
         * apparentTemperatureMax.
         */
        long apparentTemperatureMinIndex;
        /**
         * Column of temperatureMax; DOUBLE and non-nullable.
         */
        long temperatureMaxIndex;

        /**
         * Looks up each field in the given table by name and records the expected type with it.
         * The 27 passed to super equals the number of addColumnDetails calls below and the column
         * count validateTable demands. When a field is added, all three places change together,
         * along with FIELD_NAMES and the schema builder.
         */
        DataDayColumnInfo(SharedRealm realm, Table table) {
            super(27);
            this.sunsetTimeIndex = addColumnDetails(table, "sunsetTime", RealmFieldType.INTEGER);
            this.iconIndex = addColumnDetails(table, "icon", RealmFieldType.STRING);
            this.summaryIndex = addColumnDetails(table, "summary", RealmFieldType.STRING);
            this.temperatureMinTimeIndex = addColumnDetails(table, "temperatureMinTime", RealmFieldType.DOUBLE);
            this.precipIntensityMaxTimeIndex = addColumnDetails(table, "precipIntensityMaxTime", RealmFieldType.DOUBLE);
            this.visibilityIndex = addColumnDetails(table, "visibility", RealmFieldType.DOUBLE);
            this.precipIntensityIndex = addColumnDetails(table, "precipIntensity", RealmFieldType.STRING);
            this.precipIntensityMaxIndex = addColumnDetails(table, "precipIntensityMax", RealmFieldType.STRING);
            this.ozoneIndex = addColumnDetails(table, "ozone", RealmFieldType.STRING);
            this.timeIndex = addColumnDetails(table, "time", RealmFieldType.INTEGER);
            this.apparentTemperatureMaxTimeIndex = addColumnDetails(table, "apparentTemperatureMaxTime", RealmFieldType.STRING);
            this.temperatureMaxTimeIndex = addColumnDetails(table, "temperatureMaxTime", RealmFieldType.DOUBLE);
            this.pressureIndex = addColumnDetails(table, "pressure", RealmFieldType.DOUBLE);
            this.cloudCoverIndex = addColumnDetails(table, "cloudCover", RealmFieldType.STRING);
            this.apparentTemperatureMinTimeIndex = addColumnDetails(table, "apparentTemperatureMinTime", RealmFieldType.STRING);
            this.temperatureMinIndex = addColumnDetails(table, "temperatureMin", RealmFieldType.DOUBLE);
            this.precipTypeIndex = addColumnDetails(table, "precipType", RealmFieldType.STRING);
            this.dewPointIndex = addColumnDetails(table, "dewPoint", RealmFieldType.DOUBLE);
            this.sunriseTimeIndex = addColumnDetails(table, "sunriseTime", RealmFieldType.INTEGER);
            this.windSpeedIndex = addColumnDetails(table, "windSpeed", RealmFieldType.DOUBLE);
            this.humidityIndex = addColumnDetails(table, "humidity", RealmFieldType.DOUBLE);
            this.moonPhaseIndex = addColumnDetails(table, "moonPhase", RealmFieldType.DOUBLE);
            this.apparentTemperatureMaxIndex = addColumnDetails(table, "apparentTemperatureMax", RealmFieldType.DOUBLE);
            this.windBearingIndex = addColumnDetails(table, "windBearing", RealmFieldType.DOUBLE);
            this.precipProbabilityIndex = addColumnDetails(table, "precipProbability", RealmFieldType.STRING);
            this.apparentTemperatureMinIndex = addColumnDetails(table, "apparentTemperatureMin", RealmFieldType.STRING);
            this.temperatureMaxIndex = addColumnDetails(table, "temperatureMax", RealmFieldType.DOUBLE);
        }

        /**
         * Copy constructor. super copies the base state with the requested mutability, then
         * copy(src, this) carries over the 27 index fields, which the base class cannot know
         * about.
         */
        DataDayColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new DataDayColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final DataDayColumnInfo src = (DataDayColumnInfo) rawSrc;
            final DataDayColumnInfo dst = (DataDayColumnInfo) rawDst;
            dst.sunsetTimeIndex = src.sunsetTimeIndex;
            dst.iconIndex = src.iconIndex;
            dst.summaryIndex = src.summaryIndex;
            dst.temperatureMinTimeIndex = src.temperatureMinTimeIndex;
            dst.precipIntensityMaxTimeIndex = src.precipIntensityMaxTimeIndex;
            dst.visibilityIndex = src.visibilityIndex;
            dst.precipIntensityIndex = src.precipIntensityIndex;
            dst.precipIntensityMaxIndex = src.precipIntensityMaxIndex;
            dst.ozoneIndex = src.ozoneIndex;
            dst.timeIndex = src.timeIndex;
            dst.apparentTemperatureMaxTimeIndex = src.apparentTemperatureMaxTimeIndex;
            dst.temperatureMaxTimeIndex = src.temperatureMaxTimeIndex;
            dst.pressureIndex = src.pressureIndex;
            dst.cloudCoverIndex = src.cloudCoverIndex;
            dst.apparentTemperatureMinTimeIndex = src.apparentTemperatureMinTimeIndex;
            dst.temperatureMinIndex = src.temperatureMinIndex;
            dst.precipTypeIndex = src.precipTypeIndex;
            dst.dewPointIndex = src.dewPointIndex;
            dst.sunriseTimeIndex = src.sunriseTimeIndex;
            dst.windSpeedIndex = src.windSpeedIndex;
            dst.humidityIndex = src.humidityIndex;
            dst.moonPhaseIndex = src.moonPhaseIndex;
            dst.apparentTemperatureMaxIndex = src.apparentTemperatureMaxIndex;
            dst.windBearingIndex = src.windBearingIndex;
            dst.precipProbabilityIndex = src.precipProbabilityIndex;
            dst.apparentTemperatureMinIndex = src.apparentTemperatureMinIndex;
            dst.temperatureMaxIndex = src.temperatureMaxIndex;
        }
    }

    /**
     * Schema description of DataDay, built once when the class loads and handed out by
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Column indexes for this proxy's table, taken from the object context by
     * realm$injectObjectContext; null until that method runs.
     */
    private DataDayColumnInfo columnInfo;
    /**
     * Ties this proxy to its Realm, its Row and its construction flags. It is assigned only in
     * realm$injectObjectContext, and realmGet$proxyState exposes it to the static helpers.
     */
    private ProxyState<DataDay> proxyState;
    /**
     * Field names in schema order, made read-only by the static block below so that callers of
     * getFieldNames cannot change them.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // The order of these 27 names matches the column order used in DataDayColumnInfo,
        // createExpectedObjectSchemaInfo and toString.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("sunsetTime");
        fieldNames.add("icon");
        fieldNames.add("summary");
        fieldNames.add("temperatureMinTime");
        fieldNames.add("precipIntensityMaxTime");
        fieldNames.add("visibility");
        fieldNames.add("precipIntensity");
        fieldNames.add("precipIntensityMax");
        fieldNames.add("ozone");
        fieldNames.add("time");
        fieldNames.add("apparentTemperatureMaxTime");
        fieldNames.add("temperatureMaxTime");
        fieldNames.add("pressure");
        fieldNames.add("cloudCover");
        fieldNames.add("apparentTemperatureMinTime");
        fieldNames.add("temperatureMin");
        fieldNames.add("precipType");
        fieldNames.add("dewPoint");
        fieldNames.add("sunriseTime");
        fieldNames.add("windSpeed");
        fieldNames.add("humidity");
        fieldNames.add("moonPhase");
        fieldNames.add("apparentTemperatureMax");
        fieldNames.add("windBearing");
        fieldNames.add("precipProbability");
        fieldNames.add("apparentTemperatureMin");
        fieldNames.add("temperatureMax");
        // unmodifiableList wraps the list, so add or remove on the returned value throws
        // UnsupportedOperationException.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Package-private, so only code in io.realm can build a proxy. proxyState is assigned only in
     * realm$injectObjectContext, so that method must already have run on this object; otherwise
     * this line throws NullPointerException. Marking construction finished closes the window in
     * which the setters take their under-construction path.
     */
    DataDayRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The values come from whatever was placed in objectContext before the proxy was created;
        // this method only reads them.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context carries a DataDayColumnInfo; any other ColumnInfo subtype
        // throws ClassCastException here.
        this.columnInfo = (DataDayColumnInfo) context.getColumnInfo();
        // ProxyState is created before the four setters below so that they have a target.
        this.proxyState = new ProxyState<DataDay>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // This flag decides whether setter calls made while the object is still under construction
        // reach the row; see the realmSet$ methods.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads sunsetTime from its INTEGER column in the bound row. checkIfValid runs first, so an
     * invalid Realm fails before the native row is touched.
     */
    @SuppressWarnings("cast")
    public long realmGet$sunsetTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.sunsetTimeIndex);
    }

    /**
     * Writes sunsetTime by one of three routes. Under construction with default values refused,
     * the call returns and the row is left as it is. Under construction with defaults accepted, it
     * writes through the row's table by row index, with the trailing flag true. After construction
     * it checks the Realm and writes through the Row. A long needs no null branch because the
     * column is non-nullable.
     */
    public void realmSet$sunsetTime(long value) {
        // isUnderConstruction is true only until the constructor calls setConstructionFinished, so
        // this branch serves writes made during object creation.
        if (proxyState.isUnderConstruction()) {
            // With default values refused, the value is dropped silently; no exception tells the
            // caller.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // During construction the write goes through row.getTable() with the row index rather
            // than the Row itself, passing true as the final argument.
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.sunsetTimeIndex, row.getIndex(), value, true);
            return;
        }
        // Normal path: validity is checked before the write, as in every getter.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.sunsetTimeIndex, (long) value);
    }

    /**
     * Reads icon from its nullable STRING column; may return null, which toString prints as the
     * word null and the insert paths test for.
     */
    @SuppressWarnings("cast")
    public String realmGet$icon() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.iconIndex);
    }

    /**
     * Nullable String setter with the same construction gate as realmSet$sunsetTime. In both write
     * paths null goes to setNull and any other value to setString, so passing null clears the
     * stored value. The JSON readers call this with null when the key holds JSON null.
     */
    public void realmSet$icon(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // null must go through setNull; setString is only reached with a non-null value.
            if (value == null) {
                row.getTable().setNull(columnInfo.iconIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.iconIndex, row.getIndex(), value, true);
            }
            return;
        }
        // Same validity check as the numeric setters before the null test, so even a null write
        // fails on an invalid Realm.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.iconIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.iconIndex, value);
        }
    }

    /**
     * Reads summary from its nullable STRING column after the validity check; the result may be
     * null.
     */
    @SuppressWarnings("cast")
    public String realmGet$summary() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.summaryIndex);
    }

    /**
     * Writes summary; null clears the column through setNull, other values go through setString,
     * gated during construction like every setter here.
     */
    public void realmSet$summary(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.summaryIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.summaryIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.summaryIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.summaryIndex, value);
        }
    }

    /**
     * Reads temperatureMinTime from its DOUBLE column; validateTable rejects a nullable column
     * here, so the primitive return type can hold every stored value.
     */
    @SuppressWarnings("cast")
    public double realmGet$temperatureMinTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.temperatureMinTimeIndex);
    }

    /**
     * Writes temperatureMinTime as a double with the same three routes as realmSet$sunsetTime;
     * there is no null case for a primitive.
     */
    public void realmSet$temperatureMinTime(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.temperatureMinTimeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.temperatureMinTimeIndex, (double) value);
    }

    /**
     * Reads precipIntensityMaxTime from its non-nullable DOUBLE column after the validity check.
     */
    @SuppressWarnings("cast")
    public double realmGet$precipIntensityMaxTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.precipIntensityMaxTimeIndex);
    }

    /**
     * Writes precipIntensityMaxTime; during construction the write is dropped or goes through the
     * table by row index depending on acceptDefaultValue.
     */
    public void realmSet$precipIntensityMaxTime(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.precipIntensityMaxTimeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.precipIntensityMaxTimeIndex, (double) value);
    }

    /**
     * Reads visibility from its non-nullable DOUBLE column after the validity check.
     */
    @SuppressWarnings("cast")
    public double realmGet$visibility() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.visibilityIndex);
    }

    /**
     * Writes visibility by the same construction-aware routes as the other double setters.
     */
    public void realmSet$visibility(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.visibilityIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.visibilityIndex, (double) value);
    }

    /**
     * Reads precipIntensity as text from a nullable STRING column; numeric JSON values reach this
     * column as their string form, so callers parse it themselves if they need a number.
     */
    @SuppressWarnings("cast")
    public String realmGet$precipIntensity() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.precipIntensityIndex);
    }

    /**
     * Writes precipIntensity; null clears the column and any other string is stored as is, with no
     * check that it looks numeric.
     */
    public void realmSet$precipIntensity(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.precipIntensityIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.precipIntensityIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.precipIntensityIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.precipIntensityIndex, value);
        }
    }

    /**
     * Reads precipIntensityMax from its nullable STRING column; may return null.
     */
    @SuppressWarnings("cast")
    public String realmGet$precipIntensityMax() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.precipIntensityMaxIndex);
    }

    /**
     * Writes precipIntensityMax; null goes through setNull, other text through setString, in both
     * the construction and normal routes.
     */
    public void realmSet$precipIntensityMax(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.precipIntensityMaxIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.precipIntensityMaxIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.precipIntensityMaxIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.precipIntensityMaxIndex, value);
        }
    }

    /**
     * Reads ozone from its nullable STRING column; may return null.
     */
    @SuppressWarnings("cast")
    public String realmGet$ozone() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.ozoneIndex);
    }

    /**
     * Writes ozone with the same null handling and construction gate as the other String setters.
     */
    public void realmSet$ozone(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ozoneIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.ozoneIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ozoneIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.ozoneIndex, value);
        }
    }

    /**
     * Reads time from its non-nullable INTEGER column after the validity check.
     */
    @SuppressWarnings("cast")
    public long realmGet$time() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.timeIndex);
    }

    /**
     * Writes time as a long; copy, the JSON readers and createDetachedCopy all set it through this
     * method on the target object.
     */
    public void realmSet$time(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.timeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.timeIndex, (long) value);
    }

    /**
     * Reads apparentTemperatureMaxTime from a nullable STRING column, although temperatureMaxTime
     * next to it is a double; may return null.
     */
    @SuppressWarnings("cast")
    public String realmGet$apparentTemperatureMaxTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.apparentTemperatureMaxTimeIndex);
    }

    /**
     * Writes apparentTemperatureMaxTime; null clears the column, any other string is stored
     * unchanged.
     */
    public void realmSet$apparentTemperatureMaxTime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.apparentTemperatureMaxTimeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.apparentTemperatureMaxTimeIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.apparentTemperatureMaxTimeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.apparentTemperatureMaxTimeIndex, value);
        }
    }

    /**
     * Reads temperatureMaxTime from its non-nullable DOUBLE column after the validity check.
     */
    @SuppressWarnings("cast")
    public double realmGet$temperatureMaxTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.temperatureMaxTimeIndex);
    }

    /**
     * Writes temperatureMaxTime by the construction-aware routes shared by all the primitive
     * setters.
     */
    public void realmSet$temperatureMaxTime(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.temperatureMaxTimeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.temperatureMaxTimeIndex, (double) value);
    }

    /**
     * Reads pressure from its non-nullable DOUBLE column after the validity check.
     */
    @SuppressWarnings("cast")
    public double realmGet$pressure() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.pressureIndex);
    }

    /**
     * Writes pressure; during construction the value is kept only when acceptDefaultValue is true.
     */
    public void realmSet$pressure(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.pressureIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.pressureIndex, (double) value);
    }

    /**
     * Reads cloudCover from its nullable STRING column; may return null.
     */
    @SuppressWarnings("cast")
    public String realmGet$cloudCover() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.cloudCoverIndex);
    }

    /**
     * Writes cloudCover; null goes through setNull, other text through setString.
     */
    public void realmSet$cloudCover(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cloudCoverIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.cloudCoverIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cloudCoverIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.cloudCoverIndex, value);
        }
    }

    /**
     * Reads apparentTemperatureMinTime from its nullable STRING column; may return null.
     */
    @SuppressWarnings("cast")
    public String realmGet$apparentTemperatureMinTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.apparentTemperatureMinTimeIndex);
    }

    /**
     * Writes apparentTemperatureMinTime with the usual String null handling and construction gate.
     */
    public void realmSet$apparentTemperatureMinTime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.apparentTemperatureMinTimeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.apparentTemperatureMinTimeIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.apparentTemperatureMinTimeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.apparentTemperatureMinTimeIndex, value);
        }
    }

    /**
     * Reads temperatureMin from its non-nullable DOUBLE column after the validity check.
     */
    @SuppressWarnings("cast")
    public double realmGet$temperatureMin() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.temperatureMinIndex);
    }

    /**
     * Writes temperatureMin; the JSON readers reject JSON null for this field before they get
     * here.
     */
    public void realmSet$temperatureMin(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.temperatureMinIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.temperatureMinIndex, (double) value);
    }

    /**
     * Reads precipType from its nullable STRING column; may return null.
     */
    @SuppressWarnings("cast")
    public String realmGet$precipType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.precipTypeIndex);
    }

    /**
     * Writes precipType; null clears the column through setNull.
     */
    public void realmSet$precipType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.precipTypeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.precipTypeIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.precipTypeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.precipTypeIndex, value);
        }
    }

    /**
     * Reads dewPoint from its non-nullable DOUBLE column after the validity check.
     */
    @SuppressWarnings("cast")
    public double realmGet$dewPoint() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.dewPointIndex);
    }

    /**
     * Writes dewPoint by the same three routes as the other double setters.
     */
    public void realmSet$dewPoint(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.dewPointIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.dewPointIndex, (double) value);
    }

    /**
     * Reads sunriseTime from its non-nullable INTEGER column after the validity check.
     */
    @SuppressWarnings("cast")
    public long realmGet$sunriseTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.sunriseTimeIndex);
    }

    /**
     * Writes sunriseTime as a long; the stream reader also accepts a quoted number for it, for
     * example "1500" is stored as 1500.
     */
    public void realmSet$sunriseTime(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.sunriseTimeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.sunriseTimeIndex, (long) value);
    }

    /**
     * Reads windSpeed from its non-nullable DOUBLE column after the validity check.
     */
    @SuppressWarnings("cast")
    public double realmGet$windSpeed() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.windSpeedIndex);
    }

    /**
     * Writes windSpeed by the construction-aware routes.
     */
    public void realmSet$windSpeed(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.windSpeedIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.windSpeedIndex, (double) value);
    }

    /**
     * Reads humidity from its non-nullable DOUBLE column after the validity check.
     */
    @SuppressWarnings("cast")
    public double realmGet$humidity() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.humidityIndex);
    }

    /**
     * Writes humidity; no range is checked, so any double, including negatives, is stored as
     * given.
     */
    public void realmSet$humidity(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.humidityIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.humidityIndex, (double) value);
    }

    /**
     * Reads moonPhase from its non-nullable DOUBLE column after the validity check.
     */
    @SuppressWarnings("cast")
    public double realmGet$moonPhase() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.moonPhaseIndex);
    }

    /**
     * Writes moonPhase with no range check, by the same routes as the other double setters.
     */
    public void realmSet$moonPhase(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.moonPhaseIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.moonPhaseIndex, (double) value);
    }

    /**
     * Reads apparentTemperatureMax from its non-nullable DOUBLE column after the validity check.
     */
    @SuppressWarnings("cast")
    public double realmGet$apparentTemperatureMax() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.apparentTemperatureMaxIndex);
    }

    /**
     * Writes apparentTemperatureMax as a double; its counterpart apparentTemperatureMin takes a
     * String.
     */
    public void realmSet$apparentTemperatureMax(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.apparentTemperatureMaxIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.apparentTemperatureMaxIndex, (double) value);
    }

    /**
     * Reads windBearing from its non-nullable DOUBLE column after the validity check.
     */
    @SuppressWarnings("cast")
    public double realmGet$windBearing() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.windBearingIndex);
    }

    /**
     * Writes windBearing with no range check, by the usual construction-aware routes.
     */
    public void realmSet$windBearing(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.windBearingIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.windBearingIndex, (double) value);
    }

    /**
     * Reads precipProbability as text from a nullable STRING column; may return null.
     */
    @SuppressWarnings("cast")
    public String realmGet$precipProbability() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.precipProbabilityIndex);
    }

    /**
     * Writes precipProbability; null clears the column, other text is stored unchanged.
     */
    public void realmSet$precipProbability(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.precipProbabilityIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.precipProbabilityIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.precipProbabilityIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.precipProbabilityIndex, value);
        }
    }

    /**
     * Reads apparentTemperatureMin from a nullable STRING column, while apparentTemperatureMax is
     * read as a double.
     */
    @SuppressWarnings("cast")
    public String realmGet$apparentTemperatureMin() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.apparentTemperatureMinIndex);
    }

    /**
     * Writes apparentTemperatureMin; null goes through setNull, other text through setString.
     */
    public void realmSet$apparentTemperatureMin(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.apparentTemperatureMinIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.apparentTemperatureMinIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.apparentTemperatureMinIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.apparentTemperatureMinIndex, value);
        }
    }

    /**
     * Reads temperatureMax from its non-nullable DOUBLE column after the validity check.
     */
    @SuppressWarnings("cast")
    public double realmGet$temperatureMax() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.temperatureMaxIndex);
    }

    /**
     * Writes temperatureMax, the last of the 27 setters, by the same three routes as
     * realmSet$sunsetTime.
     */
    public void realmSet$temperatureMax(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.temperatureMaxIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.temperatureMaxIndex, (double) value);
    }

    /**
     * Describes the DataDay schema field by field, in FIELD_NAMES order. The first two flags after
     * each type are false throughout. The last flag is true for every INTEGER and DOUBLE property
     * and false for every STRING property, which is the same split validateTable uses when it
     * requires primitive columns to be non-nullable and String columns to be nullable.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The table this code reads for the class is class_DataDay, the same name with the class_
        // prefix that getTableName returns.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("DataDay");
        builder.addProperty("sunsetTime", RealmFieldType.INTEGER, false, false, true);
        builder.addProperty("icon", RealmFieldType.STRING, false, false, false);
        builder.addProperty("summary", RealmFieldType.STRING, false, false, false);
        builder.addProperty("temperatureMinTime", RealmFieldType.DOUBLE, false, false, true);
        builder.addProperty("precipIntensityMaxTime", RealmFieldType.DOUBLE, false, false, true);
        builder.addProperty("visibility", RealmFieldType.DOUBLE, false, false, true);
        builder.addProperty("precipIntensity", RealmFieldType.STRING, false, false, false);
        builder.addProperty("precipIntensityMax", RealmFieldType.STRING, false, false, false);
        builder.addProperty("ozone", RealmFieldType.STRING, false, false, false);
        builder.addProperty("time", RealmFieldType.INTEGER, false, false, true);
        builder.addProperty("apparentTemperatureMaxTime", RealmFieldType.STRING, false, false, false);
        builder.addProperty("temperatureMaxTime", RealmFieldType.DOUBLE, false, false, true);
        builder.addProperty("pressure", RealmFieldType.DOUBLE, false, false, true);
        builder.addProperty("cloudCover", RealmFieldType.STRING, false, false, false);
        builder.addProperty("apparentTemperatureMinTime", RealmFieldType.STRING, false, false, false);
        builder.addProperty("temperatureMin", RealmFieldType.DOUBLE, false, false, true);
        builder.addProperty("precipType", RealmFieldType.STRING, false, false, false);
        builder.addProperty("dewPoint", RealmFieldType.DOUBLE, false, false, true);
        builder.addProperty("sunriseTime", RealmFieldType.INTEGER, false, false, true);
        builder.addProperty("windSpeed", RealmFieldType.DOUBLE, false, false, true);
        builder.addProperty("humidity", RealmFieldType.DOUBLE, false, false, true);
        builder.addProperty("moonPhase", RealmFieldType.DOUBLE, false, false, true);
        builder.addProperty("apparentTemperatureMax", RealmFieldType.DOUBLE, false, false, true);
        builder.addProperty("windBearing", RealmFieldType.DOUBLE, false, false, true);
        builder.addProperty("precipProbability", RealmFieldType.STRING, false, false, false);
        builder.addProperty("apparentTemperatureMin", RealmFieldType.STRING, false, false, false);
        builder.addProperty("temperatureMax", RealmFieldType.DOUBLE, false, false, true);
        return builder.build();
    }

    /**
     * Returns the schema built once at class load; every call gets the same instance.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Checks that the class_DataDay table in an opened Realm matches this class, then returns the
     * column indexes for it. Each mismatch throws RealmMigrationNeededException carrying the Realm
     * path: missing table, too few columns, too many columns unless allowExtraColumns is set, a
     * primary key, a missing field, a wrong type or the wrong nullability. The checks run in a
     * fixed order and the first failure ends the call.
     */
    public static DataDayColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        // Uses the stored table name with its class_ prefix, the same literal getTableName
        // returns.
        if (!sharedRealm.hasTable("class_DataDay")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'DataDay' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_DataDay");
        final long columnCount = table.getColumnCount();
        // 27 is the number of fields this class declares; any other count is examined further.
        if (columnCount != 27) {
            // Fewer than 27 columns means a field is missing, so extra-column tolerance does not
            // help. Example: 25 columns fails here whatever allowExtraColumns is; 29 columns
            // passes only when allowExtraColumns is true, and is then just logged.
            if (columnCount < 27) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 27 but was " + columnCount);
            }
            if (allowExtraColumns) {
                // Extra columns are logged at debug level and validation goes on; the name checks
                // below still require all 27 fields to be present.
                RealmLog.debug("Field count is more than expected - expected 27 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 27 but was " + columnCount);
            }
        }
        // Maps every stored column name to its type, extra columns included, so the checks below
        // are lookups by name rather than by position.
        HashMap<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the field checks because the nullability tests use the indexes it resolves
        // by name.
        final DataDayColumnInfo columnInfo = new DataDayColumnInfo(sharedRealm, table);

        // DataDay declares no primary key, so a primary key on the stored table is reported as
        // removed and fails validation.
        if (table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key defined for field " + table.getColumnName(table.getPrimaryKey()) + " was removed.");
        }

        // Every field passes the same three tests in turn: the name exists, the stored type
        // matches (INTEGER for long, DOUBLE for double, STRING for String), and nullability
        // matches. A long or double column must not be nullable, since a null cannot be read into
        // a Java primitive.
        if (!columnTypes.containsKey("sunsetTime")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'sunsetTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // Example: a sunsetTime column stored as DOUBLE fails here even though it exists; only
        // INTEGER passes.
        if (columnTypes.get("sunsetTime") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'sunsetTime' in existing Realm file.");
        }
        // isColumnNullable takes the index from columnInfo, not a loop position, so the check hits
        // the right column even in a reordered table.
        if (table.isColumnNullable(columnInfo.sunsetTimeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'sunsetTime' does support null values in the existing Realm file. Use corresponding boxed type for field 'sunsetTime' or migrate using RealmObjectSchema.setNullable().");
        }

        // String fields are the reverse case: the stored column must be nullable, because the
        // String setters and the insert paths here store null.
        if (!columnTypes.containsKey("icon")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'icon' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("icon") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'icon' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.iconIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'icon' is required. Either set @Required to field 'icon' or migrate using RealmObjectSchema.setNullable().");
        }

        // summary gets the same checks as icon: present, STRING, nullable.
        if (!columnTypes.containsKey("summary")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'summary' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("summary") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'summary' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.summaryIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'summary' is required. Either set @Required to field 'summary' or migrate using RealmObjectSchema.setNullable().");
        }

        // temperatureMinTime must be present, DOUBLE and non-nullable.
        if (!columnTypes.containsKey("temperatureMinTime")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'temperatureMinTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("temperatureMinTime") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'double' for field 'temperatureMinTime' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.temperatureMinTimeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'temperatureMinTime' does support null values in the existing Realm file. Use corresponding boxed type for field 'temperatureMinTime' or migrate using RealmObjectSchema.setNullable().");
        }

        // precipIntensityMaxTime must be present, DOUBLE and non-nullable.
        if (!columnTypes.containsKey("precipIntensityMaxTime")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'precipIntensityMaxTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("precipIntensityMaxTime") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'double' for field 'precipIntensityMaxTime' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.precipIntensityMaxTimeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'precipIntensityMaxTime' does support null values in the existing Realm file. Use corresponding boxed type for field 'precipIntensityMaxTime' or migrate using RealmObjectSchema.setNullable().");
        }

        // visibility must be present, DOUBLE and non-nullable.
        if (!columnTypes.containsKey("visibility")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'visibility' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("visibility") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'double' for field 'visibility' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.visibilityIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'visibility' does support null values in the existing Realm file. Use corresponding boxed type for field 'visibility' or migrate using RealmObjectSchema.setNullable().");
        }

        // precipIntensity must be a nullable STRING; a DOUBLE column under this name fails the
        // type check.
        if (!columnTypes.containsKey("precipIntensity")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'precipIntensity' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("precipIntensity") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'precipIntensity' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.precipIntensityIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'precipIntensity' is required. Either set @Required to field 'precipIntensity' or migrate using RealmObjectSchema.setNullable().");
        }

        // precipIntensityMax must be present, STRING and nullable.
        if (!columnTypes.containsKey("precipIntensityMax")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'precipIntensityMax' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("precipIntensityMax") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'precipIntensityMax' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.precipIntensityMaxIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'precipIntensityMax' is required. Either set @Required to field 'precipIntensityMax' or migrate using RealmObjectSchema.setNullable().");
        }

        // ozone must be present, STRING and nullable.
        if (!columnTypes.containsKey("ozone")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'ozone' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("ozone") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'ozone' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.ozoneIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'ozone' is required. Either set @Required to field 'ozone' or migrate using RealmObjectSchema.setNullable().");
        }

        // time must be present, INTEGER and non-nullable.
        if (!columnTypes.containsKey("time")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'time' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("time") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'time' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.timeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'time' does support null values in the existing Realm file. Use corresponding boxed type for field 'time' or migrate using RealmObjectSchema.setNullable().");
        }

        // apparentTemperatureMaxTime must be a nullable STRING column, not DOUBLE like
        // temperatureMaxTime.
        if (!columnTypes.containsKey("apparentTemperatureMaxTime")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'apparentTemperatureMaxTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("apparentTemperatureMaxTime") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'apparentTemperatureMaxTime' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.apparentTemperatureMaxTimeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'apparentTemperatureMaxTime' is required. Either set @Required to field 'apparentTemperatureMaxTime' or migrate using RealmObjectSchema.setNullable().");
        }

        // temperatureMaxTime must be present, DOUBLE and non-nullable.
        if (!columnTypes.containsKey("temperatureMaxTime")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'temperatureMaxTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("temperatureMaxTime") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'double' for field 'temperatureMaxTime' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.temperatureMaxTimeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'temperatureMaxTime' does support null values in the existing Realm file. Use corresponding boxed type for field 'temperatureMaxTime' or migrate using RealmObjectSchema.setNullable().");
        }

        // pressure must be present, DOUBLE and non-nullable.
        if (!columnTypes.containsKey("pressure")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'pressure' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("pressure") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'double' for field 'pressure' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.pressureIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'pressure' does support null values in the existing Realm file. Use corresponding boxed type for field 'pressure' or migrate using RealmObjectSchema.setNullable().");
        }

        // cloudCover must be present, STRING and nullable.
        if (!columnTypes.containsKey("cloudCover")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'cloudCover' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("cloudCover") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'cloudCover' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.cloudCoverIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'cloudCover' is required. Either set @Required to field 'cloudCover' or migrate using RealmObjectSchema.setNullable().");
        }

        // apparentTemperatureMinTime must be present, STRING and nullable.
        if (!columnTypes.containsKey("apparentTemperatureMinTime")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'apparentTemperatureMinTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("apparentTemperatureMinTime") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'apparentTemperatureMinTime' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.apparentTemperatureMinTimeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'apparentTemperatureMinTime' is required. Either set @Required to field 'apparentTemperatureMinTime' or migrate using RealmObjectSchema.setNullable().");
        }

        // temperatureMin must be present, DOUBLE and non-nullable.
        if (!columnTypes.containsKey("temperatureMin")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'temperatureMin' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("temperatureMin") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'double' for field 'temperatureMin' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.temperatureMinIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'temperatureMin' does support null values in the existing Realm file. Use corresponding boxed type for field 'temperatureMin' or migrate using RealmObjectSchema.setNullable().");
        }

        // precipType must be present, STRING and nullable.
        if (!columnTypes.containsKey("precipType")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'precipType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("precipType") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'precipType' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.precipTypeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'precipType' is required. Either set @Required to field 'precipType' or migrate using RealmObjectSchema.setNullable().");
        }

        // dewPoint must be present, DOUBLE and non-nullable.
        if (!columnTypes.containsKey("dewPoint")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'dewPoint' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("dewPoint") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'double' for field 'dewPoint' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.dewPointIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'dewPoint' does support null values in the existing Realm file. Use corresponding boxed type for field 'dewPoint' or migrate using RealmObjectSchema.setNullable().");
        }

        // sunriseTime must be present, INTEGER and non-nullable.
        if (!columnTypes.containsKey("sunriseTime")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'sunriseTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sunriseTime") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'sunriseTime' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.sunriseTimeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'sunriseTime' does support null values in the existing Realm file. Use corresponding boxed type for field 'sunriseTime' or migrate using RealmObjectSchema.setNullable().");
        }

        // windSpeed must be present, DOUBLE and non-nullable.
        if (!columnTypes.containsKey("windSpeed")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'windSpeed' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("windSpeed") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'double' for field 'windSpeed' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.windSpeedIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'windSpeed' does support null values in the existing Realm file. Use corresponding boxed type for field 'windSpeed' or migrate using RealmObjectSchema.setNullable().");
        }

        // humidity must be present, DOUBLE and non-nullable.
        if (!columnTypes.containsKey("humidity")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'humidity' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("humidity") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'double' for field 'humidity' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.humidityIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'humidity' does support null values in the existing Realm file. Use corresponding boxed type for field 'humidity' or migrate using RealmObjectSchema.setNullable().");
        }

        // moonPhase must be present, DOUBLE and non-nullable.
        if (!columnTypes.containsKey("moonPhase")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'moonPhase' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("moonPhase") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'double' for field 'moonPhase' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.moonPhaseIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'moonPhase' does support null values in the existing Realm file. Use corresponding boxed type for field 'moonPhase' or migrate using RealmObjectSchema.setNullable().");
        }

        // apparentTemperatureMax must be present, DOUBLE and non-nullable.
        if (!columnTypes.containsKey("apparentTemperatureMax")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'apparentTemperatureMax' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("apparentTemperatureMax") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'double' for field 'apparentTemperatureMax' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.apparentTemperatureMaxIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'apparentTemperatureMax' does support null values in the existing Realm file. Use corresponding boxed type for field 'apparentTemperatureMax' or migrate using RealmObjectSchema.setNullable().");
        }

        // windBearing must be present, DOUBLE and non-nullable.
        if (!columnTypes.containsKey("windBearing")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'windBearing' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("windBearing") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'double' for field 'windBearing' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.windBearingIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'windBearing' does support null values in the existing Realm file. Use corresponding boxed type for field 'windBearing' or migrate using RealmObjectSchema.setNullable().");
        }

        // precipProbability must be present, STRING and nullable.
        if (!columnTypes.containsKey("precipProbability")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'precipProbability' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("precipProbability") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'precipProbability' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.precipProbabilityIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'precipProbability' is required. Either set @Required to field 'precipProbability' or migrate using RealmObjectSchema.setNullable().");
        }

        // apparentTemperatureMin must be a nullable STRING column, unlike the DOUBLE
        // apparentTemperatureMax checked above.
        if (!columnTypes.containsKey("apparentTemperatureMin")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'apparentTemperatureMin' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("apparentTemperatureMin") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'apparentTemperatureMin' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.apparentTemperatureMinIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'apparentTemperatureMin' is required. Either set @Required to field 'apparentTemperatureMin' or migrate using RealmObjectSchema.setNullable().");
        }

        // temperatureMax is the last of the 27 checks: present, DOUBLE and non-nullable.
        if (!columnTypes.containsKey("temperatureMax")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'temperatureMax' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("temperatureMax") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'double' for field 'temperatureMax' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.temperatureMaxIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'temperatureMax' does support null values in the existing Realm file. Use corresponding boxed type for field 'temperatureMax' or migrate using RealmObjectSchema.setNullable().");
        }

        // Reached only when all 27 fields pass; the caller uses this object for all column access
        // on the table.
        return columnInfo;
    }

    /**
     * Name of the native table that holds DataDay rows; validateTable uses the same literal.
     */
    public static String getTableName() {
        return "class_DataDay";
    }

    /**
     * Returns the shared read-only list, not a copy.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a new managed DataDay and fills it from a JSONObject, setting only the keys that are
     * present. An absent key leaves that column as createObjectInternal made it. A JSON null
     * clears a String field, but a JSON null for a long or double field throws
     * IllegalArgumentException. The row is created before any key is read, so a throw partway
     * leaves the new row with only the fields set before the failing key.
     */
    @SuppressWarnings("cast")
    public static DataDay createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The second argument is true here and false in copy; the empty list means no field names
        // are passed.
        DataDay obj = realm.createObjectInternal(DataDay.class, true, Collections.<String>emptyList());
        // has and isNull are tested separately, so a missing key skips the field while an explicit
        // null reaches the null branch. getLong throws JSONException when the value cannot be
        // converted to a long.
        if (json.has("sunsetTime")) {
            if (json.isNull("sunsetTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sunsetTime' to null.");
            } else {
                ((DataDayRealmProxyInterface) obj).realmSet$sunsetTime((long) json.getLong("sunsetTime"));
            }
        }
        // For a nullable String field, a JSON null sets the field to null instead of throwing.
        if (json.has("icon")) {
            if (json.isNull("icon")) {
                ((DataDayRealmProxyInterface) obj).realmSet$icon(null);
            } else {
                ((DataDayRealmProxyInterface) obj).realmSet$icon((String) json.getString("icon"));
            }
        }
        if (json.has("summary")) {
            if (json.isNull("summary")) {
                ((DataDayRealmProxyInterface) obj).realmSet$summary(null);
            } else {
                ((DataDayRealmProxyInterface) obj).realmSet$summary((String) json.getString("summary"));
            }
        }
        // For a double field, JSON null throws; any other value goes through getDouble, which
        // throws JSONException if it cannot be read as a number.
        if (json.has("temperatureMinTime")) {
            if (json.isNull("temperatureMinTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'temperatureMinTime' to null.");
            } else {
                ((DataDayRealmProxyInterface) obj).realmSet$temperatureMinTime((double) json.getDouble("temperatureMinTime"));
            }
        }
        if (json.has("precipIntensityMaxTime")) {
            if (json.isNull("precipIntensityMaxTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'precipIntensityMaxTime' to null.");
            } else {
                ((DataDayRealmProxyInterface) obj).realmSet$precipIntensityMaxTime((double) json.getDouble("precipIntensityMaxTime"));
            }
        }
        if (json.has("visibility")) {
            if (json.isNull("visibility")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'visibility' to null.");
            } else {
                ((DataDayRealmProxyInterface) obj).realmSet$visibility((double) json.getDouble("visibility"));
            }
        }
        // precipIntensity is stored as a String, so getString supplies its text and no numeric
        // conversion takes place.
        if (json.has("precipIntensity")) {
            if (json.isNull("precipIntensity")) {
                ((DataDayRealmProxyInterface) obj).realmSet$precipIntensity(null);
            } else {
                ((DataDayRealmProxyInterface) obj).realmSet$precipIntensity((String) json.getString("precipIntensity"));
            }
        }
        if (json.has("precipIntensityMax")) {
            if (json.isNull("precipIntensityMax")) {
                ((DataDayRealmProxyInterface) obj).realmSet$precipIntensityMax(null);
            } else {
                ((DataDayRealmProxyInterface) obj).realmSet$precipIntensityMax((String) json.getString("precipIntensityMax"));
            }
        }
        if (json.has("ozone")) {
            if (json.isNull("ozone")) {
                ((DataDayRealmProxyInterface) obj).realmSet$ozone(null);
            } else {
                ((DataDayRealmProxyInterface) obj).realmSet$ozone((String) json.getString("ozone"));
            }
        }
        // Same long handling as sunsetTime: JSON null throws, other values go through getLong.
        if (json.has("time")) {
            if (json.isNull("time")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'time' to null.");
            } else {
                ((DataDayRealmProxyInterface) obj).realmSet$time((long) json.getLong("time"));
            }
        }
        if (json.has("apparentTemperatureMaxTime")) {
            if (json.isNull("apparentTemperatureMaxTime")) {
                ((DataDayRealmProxyInterface) obj).realmSet$apparentTemperatureMaxTime(null);
            } else {
                ((DataDayRealmProxyInterface) obj).realmSet$apparentTemperatureMaxTime((String) json.getString("apparentTemperatureMaxTime"));
            }
        }
        if (json.has("temperatureMaxTime")) {
            if (json.isNull("temperatureMaxTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'temperatureMaxTime' to null.");
            } else {
                ((DataDayRealmProxyInterface) obj).realmSet$temperatureMaxTime((double) json.getDouble("temperatureMaxTime"));
            }
        }
        if (json.has("pressure")) {
            if (json.isNull("pressure")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'pressure' to null.");
            } else {
                ((DataDayRealmProxyInterface) obj).realmSet$pressure((double) json.getDouble("pressure"));
            }
        }
        if (json.has("cloudCover")) {
            if (json.isNull("cloudCover")) {
                ((DataDayRealmProxyInterface) obj).realmSet$cloudCover(null);
            } else {
                ((DataDayRealmProxyInterface) obj).realmSet$cloudCover((String) json.getString("cloudCover"));
            }
        }
        if (json.has("apparentTemperatureMinTime")) {
            if (json.isNull("apparentTemperatureMinTime")) {
                ((DataDayRealmProxyInterface) obj).realmSet$apparentTemperatureMinTime(null);
            } else {
                ((DataDayRealmProxyInterface) obj).realmSet$apparentTemperatureMinTime((String) json.getString("apparentTemperatureMinTime"));
            }
        }
        if (json.has("temperatureMin")) {
            if (json.isNull("temperatureMin")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'temperatureMin' to null.");
            } else {
                ((DataDayRealmProxyInterface) obj).realmSet$temperatureMin((double) json.getDouble("temperatureMin"));
            }
        }
        // precipType follows the nullable String pattern: JSON null clears it.
        if (json.has("precipType")) {
            if (json.isNull("precipType")) {
                ((DataDayRealmProxyInterface) obj).realmSet$precipType(null);
            } else {
                ((DataDayRealmProxyInterface) obj).realmSet$precipType((String) json.getString("precipType"));
            }
        }
        if (json.has("dewPoint")) {
            if (json.isNull("dewPoint")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'dewPoint' to null.");
            } else {
                ((DataDayRealmProxyInterface) obj).realmSet$dewPoint((double) json.getDouble("dewPoint"));
            }
        }
        if (json.has("sunriseTime")) {
            if (json.isNull("sunriseTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sunriseTime' to null.");
            } else {
                ((DataDayRealmProxyInterface) obj).realmSet$sunriseTime((long) json.getLong("sunriseTime"));
            }
        }
        if (json.has("windSpeed")) {
            if (json.isNull("windSpeed")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'windSpeed' to null.");
            } else {
                ((DataDayRealmProxyInterface) obj).realmSet$windSpeed((double) json.getDouble("windSpeed"));
            }
        }
        if (json.has("humidity")) {
            if (json.isNull("humidity")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'humidity' to null.");
            } else {
                ((DataDayRealmProxyInterface) obj).realmSet$humidity((double) json.getDouble("humidity"));
            }
        }
        if (json.has("moonPhase")) {
            if (json.isNull("moonPhase")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'moonPhase' to null.");
            } else {
                ((DataDayRealmProxyInterface) obj).realmSet$moonPhase((double) json.getDouble("moonPhase"));
            }
        }
        if (json.has("apparentTemperatureMax")) {
            if (json.isNull("apparentTemperatureMax")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'apparentTemperatureMax' to null.");
            } else {
                ((DataDayRealmProxyInterface) obj).realmSet$apparentTemperatureMax((double) json.getDouble("apparentTemperatureMax"));
            }
        }
        if (json.has("windBearing")) {
            if (json.isNull("windBearing")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'windBearing' to null.");
            } else {
                ((DataDayRealmProxyInterface) obj).realmSet$windBearing((double) json.getDouble("windBearing"));
            }
        }
        // precipProbability is a String field, so JSON null clears it rather than throwing.
        if (json.has("precipProbability")) {
            if (json.isNull("precipProbability")) {
                ((DataDayRealmProxyInterface) obj).realmSet$precipProbability(null);
            } else {
                ((DataDayRealmProxyInterface) obj).realmSet$precipProbability((String) json.getString("precipProbability"));
            }
        }
        // apparentTemperatureMin is a String field, so JSON null clears it, while JSON null for
        // apparentTemperatureMax throws.
        if (json.has("apparentTemperatureMin")) {
            if (json.isNull("apparentTemperatureMin")) {
                ((DataDayRealmProxyInterface) obj).realmSet$apparentTemperatureMin(null);
            } else {
                ((DataDayRealmProxyInterface) obj).realmSet$apparentTemperatureMin((String) json.getString("apparentTemperatureMin"));
            }
        }
        if (json.has("temperatureMax")) {
            if (json.isNull("temperatureMax")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'temperatureMax' to null.");
            } else {
                ((DataDayRealmProxyInterface) obj).realmSet$temperatureMax((double) json.getDouble("temperatureMax"));
            }
        }
        // The object returned is the managed one created at the top, already holding every key
        // that was read.
        return obj;
    }

    @TargetApi(11)
    public static DataDay createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // A plain DataDay, not a proxy, so the realmSet$ calls below go to DataDay's own
        // implementation rather than to the row-backed overrides in this class.
        final DataDay obj = new DataDay();
        // beginObject throws unless the next token opens an object, so the reader must be
        // positioned at the start of one DataDay object.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Names are matched by exact, case-sensitive equals; an unmatched name falls through
            // to the final skipValue.
            if (name.equals("sunsetTime")) {
                // peek inspects the token without consuming it. On null, skipValue consumes the
                // value before the throw, so the reader is past the bad value when the exception
                // leaves.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sunsetTime' to null.");
                } else {
                    ((DataDayRealmProxyInterface) obj).realmSet$sunsetTime((long) reader.nextLong());
                }
            } else if (name.equals("icon")) {
                // A null token is consumed with skipValue, because nextString does not accept a
                // null token, and the field is then set to null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DataDayRealmProxyInterface) obj).realmSet$icon(null);
                } else {
                    ((DataDayRealmProxyInterface) obj).realmSet$icon((String) reader.nextString());
                }
            } else if (name.equals("summary")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DataDayRealmProxyInterface) obj).realmSet$summary(null);
                } else {
                    ((DataDayRealmProxyInterface) obj).realmSet$summary((String) reader.nextString());
                }
            } else if (name.equals("temperatureMinTime")) {
                // nextDouble also accepts a quoted number; for example "2.5" is read as 2.5, while
                // text that is not a number throws NumberFormatException.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'temperatureMinTime' to null.");
                } else {
                    ((DataDayRealmProxyInterface) obj).realmSet$temperatureMinTime((double) reader.nextDouble());
                }
            } else if (name.equals("precipIntensityMaxTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'precipIntensityMaxTime' to null.");
                } else {
                    ((DataDayRealmProxyInterface) obj).realmSet$precipIntensityMaxTime((double) reader.nextDouble());
                }
            } else if (name.equals("visibility")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'visibility' to null.");
                } else {
                    ((DataDayRealmProxyInterface) obj).realmSet$visibility((double) reader.nextDouble());
                }
            } else if (name.equals("precipIntensity")) {
                // nextString also accepts a number token and returns its text; for example 0.25 in
                // the stream is stored as "0.25".
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DataDayRealmProxyInterface) obj).realmSet$precipIntensity(null);
                } else {
                    ((DataDayRealmProxyInterface) obj).realmSet$precipIntensity((String) reader.nextString());
                }
            } else if (name.equals("precipIntensityMax")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DataDayRealmProxyInterface) obj).realmSet$precipIntensityMax(null);
                } else {
                    ((DataDayRealmProxyInterface) obj).realmSet$precipIntensityMax((String) reader.nextString());
                }
            } else if (name.equals("ozone")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DataDayRealmProxyInterface) obj).realmSet$ozone(null);
                } else {
                    ((DataDayRealmProxyInterface) obj).realmSet$ozone((String) reader.nextString());
                }
            } else if (name.equals("time")) {
                // nextLong accepts a number or a quoted number that parses as a long; for example
                // "1500" gives 1500, while 1.5 throws NumberFormatException.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'time' to null.");
                } else {
                    ((DataDayRealmProxyInterface) obj).realmSet$time((long) reader.nextLong());
                }
            } else if (name.equals("apparentTemperatureMaxTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DataDayRealmProxyInterface) obj).realmSet$apparentTemperatureMaxTime(null);
                } else {
                    ((DataDayRealmProxyInterface) obj).realmSet$apparentTemperatureMaxTime((String) reader.nextString());
                }
            } else if (name.equals("temperatureMaxTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'temperatureMaxTime' to null.");
                } else {
                    ((DataDayRealmProxyInterface) obj).realmSet$temperatureMaxTime((double) reader.nextDouble());
                }
            } else if (name.equals("pressure")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'pressure' to null.");
                } else {
                    ((DataDayRealmProxyInterface) obj).realmSet$pressure((double) reader.nextDouble());
                }
            } else if (name.equals("cloudCover")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DataDayRealmProxyInterface) obj).realmSet$cloudCover(null);
                } else {
                    ((DataDayRealmProxyInterface) obj).realmSet$cloudCover((String) reader.nextString());
                }
            } else if (name.equals("apparentTemperatureMinTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DataDayRealmProxyInterface) obj).realmSet$apparentTemperatureMinTime(null);
                } else {
                    ((DataDayRealmProxyInterface) obj).realmSet$apparentTemperatureMinTime((String) reader.nextString());
                }
            } else if (name.equals("temperatureMin")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'temperatureMin' to null.");
                } else {
                    ((DataDayRealmProxyInterface) obj).realmSet$temperatureMin((double) reader.nextDouble());
                }
            } else if (name.equals("precipType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DataDayRealmProxyInterface) obj).realmSet$precipType(null);
                } else {
                    ((DataDayRealmProxyInterface) obj).realmSet$precipType((String) reader.nextString());
                }
            } else if (name.equals("dewPoint")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'dewPoint' to null.");
                } else {
                    ((DataDayRealmProxyInterface) obj).realmSet$dewPoint((double) reader.nextDouble());
                }
            } else if (name.equals("sunriseTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sunriseTime' to null.");
                } else {
                    ((DataDayRealmProxyInterface) obj).realmSet$sunriseTime((long) reader.nextLong());
                }
            } else if (name.equals("windSpeed")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'windSpeed' to null.");
                } else {
                    ((DataDayRealmProxyInterface) obj).realmSet$windSpeed((double) reader.nextDouble());
                }
            } else if (name.equals("humidity")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'humidity' to null.");
                } else {
                    ((DataDayRealmProxyInterface) obj).realmSet$humidity((double) reader.nextDouble());
                }
            } else if (name.equals("moonPhase")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'moonPhase' to null.");
                } else {
                    ((DataDayRealmProxyInterface) obj).realmSet$moonPhase((double) reader.nextDouble());
                }
            } else if (name.equals("apparentTemperatureMax")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'apparentTemperatureMax' to null.");
                } else {
                    ((DataDayRealmProxyInterface) obj).realmSet$apparentTemperatureMax((double) reader.nextDouble());
                }
            } else if (name.equals("windBearing")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'windBearing' to null.");
                } else {
                    ((DataDayRealmProxyInterface) obj).realmSet$windBearing((double) reader.nextDouble());
                }
            } else if (name.equals("precipProbability")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DataDayRealmProxyInterface) obj).realmSet$precipProbability(null);
                } else {
                    ((DataDayRealmProxyInterface) obj).realmSet$precipProbability((String) reader.nextString());
                }
            } else if (name.equals("apparentTemperatureMin")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((DataDayRealmProxyInterface) obj).realmSet$apparentTemperatureMin(null);
                } else {
                    ((DataDayRealmProxyInterface) obj).realmSet$apparentTemperatureMin((String) reader.nextString());
                }
            } else if (name.equals("temperatureMax")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'temperatureMax' to null.");
                } else {
                    ((DataDayRealmProxyInterface) obj).realmSet$temperatureMax((double) reader.nextDouble());
                }
            } else {
                // The value of any other name is skipped whole, nested objects and arrays
                // included, so extra keys do not stop parsing.
                reader.skipValue();
            }
        }
        // endObject expects the closing token that the loop reaches once hasNext turns false.
        reader.endObject();
        // The managed copy made by copyToRealm is what is returned, not obj.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a DataDay managed by realm for object. A proxy already bound to a Realm at the same
     * path is returned unchanged; one bound to a Realm on another thread is rejected with
     * IllegalArgumentException; an object already copied in this pass comes from cache; anything
     * else goes to copy.
     */
    public static DataDay copyOrUpdate(Realm realm, DataDay object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            // An unbound proxy has no Realm to compare against and is treated like an unmanaged
            // object.
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                // The thread test comes before the path test, so an object from another thread is
                // rejected even when both Realms use the same file.
                if (proxy.realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A matching path means the object already lives in this Realm, so copying it
                // would add a duplicate row.
                if (proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // cache maps each source object to its managed copy within one copy operation, so an
        // object reached twice yields one row.
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy)cache.get(object);
        if (cachedRealmObject != null) {
            return (DataDay) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row and copies all 27 values from newObject through the accessors. The cache
     * entry is made right after the row is created and before the values are copied, so any later
     * request for the same source within this copy gets this row.
     */
    public static DataDay copy(Realm realm, DataDay newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy)cache.get(newObject);
        if (cachedRealmObject != null) {
            return (DataDay) cachedRealmObject;
        } else {
            // false is passed here where the JSON object path passes true; no fields are excluded.
            DataDay realmObject = realm.createObjectInternal(DataDay.class, false, Collections.<String>emptyList());
            // The cast relies on createObjectInternal returning a proxy, which the realmSet$ calls
            // below then write through.
            cache.put(newObject, (RealmObjectProxy) realmObject);

            ((DataDayRealmProxyInterface) realmObject).realmSet$sunsetTime(((DataDayRealmProxyInterface) newObject).realmGet$sunsetTime());
            ((DataDayRealmProxyInterface) realmObject).realmSet$icon(((DataDayRealmProxyInterface) newObject).realmGet$icon());
            ((DataDayRealmProxyInterface) realmObject).realmSet$summary(((DataDayRealmProxyInterface) newObject).realmGet$summary());
            ((DataDayRealmProxyInterface) realmObject).realmSet$temperatureMinTime(((DataDayRealmProxyInterface) newObject).realmGet$temperatureMinTime());
            ((DataDayRealmProxyInterface) realmObject).realmSet$precipIntensityMaxTime(((DataDayRealmProxyInterface) newObject).realmGet$precipIntensityMaxTime());
            ((DataDayRealmProxyInterface) realmObject).realmSet$visibility(((DataDayRealmProxyInterface) newObject).realmGet$visibility());
            ((DataDayRealmProxyInterface) realmObject).realmSet$precipIntensity(((DataDayRealmProxyInterface) newObject).realmGet$precipIntensity());
            ((DataDayRealmProxyInterface) realmObject).realmSet$precipIntensityMax(((DataDayRealmProxyInterface) newObject).realmGet$precipIntensityMax());
            ((DataDayRealmProxyInterface) realmObject).realmSet$ozone(((DataDayRealmProxyInterface) newObject).realmGet$ozone());
            ((DataDayRealmProxyInterface) realmObject).realmSet$time(((DataDayRealmProxyInterface) newObject).realmGet$time());
            ((DataDayRealmProxyInterface) realmObject).realmSet$apparentTemperatureMaxTime(((DataDayRealmProxyInterface) newObject).realmGet$apparentTemperatureMaxTime());
            ((DataDayRealmProxyInterface) realmObject).realmSet$temperatureMaxTime(((DataDayRealmProxyInterface) newObject).realmGet$temperatureMaxTime());
            ((DataDayRealmProxyInterface) realmObject).realmSet$pressure(((DataDayRealmProxyInterface) newObject).realmGet$pressure());
            ((DataDayRealmProxyInterface) realmObject).realmSet$cloudCover(((DataDayRealmProxyInterface) newObject).realmGet$cloudCover());
            ((DataDayRealmProxyInterface) realmObject).realmSet$apparentTemperatureMinTime(((DataDayRealmProxyInterface) newObject).realmGet$apparentTemperatureMinTime());
            ((DataDayRealmProxyInterface) realmObject).realmSet$temperatureMin(((DataDayRealmProxyInterface) newObject).realmGet$temperatureMin());
            ((DataDayRealmProxyInterface) realmObject).realmSet$precipType(((DataDayRealmProxyInterface) newObject).realmGet$precipType());
            ((DataDayRealmProxyInterface) realmObject).realmSet$dewPoint(((DataDayRealmProxyInterface) newObject).realmGet$dewPoint());
            ((DataDayRealmProxyInterface) realmObject).realmSet$sunriseTime(((DataDayRealmProxyInterface) newObject).realmGet$sunriseTime());
            ((DataDayRealmProxyInterface) realmObject).realmSet$windSpeed(((DataDayRealmProxyInterface) newObject).realmGet$windSpeed());
            ((DataDayRealmProxyInterface) realmObject).realmSet$humidity(((DataDayRealmProxyInterface) newObject).realmGet$humidity());
            ((DataDayRealmProxyInterface) realmObject).realmSet$moonPhase(((DataDayRealmProxyInterface) newObject).realmGet$moonPhase());
            ((DataDayRealmProxyInterface) realmObject).realmSet$apparentTemperatureMax(((DataDayRealmProxyInterface) newObject).realmGet$apparentTemperatureMax());
            ((DataDayRealmProxyInterface) realmObject).realmSet$windBearing(((DataDayRealmProxyInterface) newObject).realmGet$windBearing());
            ((DataDayRealmProxyInterface) realmObject).realmSet$precipProbability(((DataDayRealmProxyInterface) newObject).realmGet$precipProbability());
            ((DataDayRealmProxyInterface) realmObject).realmSet$apparentTemperatureMin(((DataDayRealmProxyInterface) newObject).realmGet$apparentTemperatureMin());
            ((DataDayRealmProxyInterface) realmObject).realmSet$temperatureMax(((DataDayRealmProxyInterface) newObject).realmGet$temperatureMax());
            // Every field of the returned object has been written, in FIELD_NAMES order.
            return realmObject;
        }
    }

    /**
     * Writes an unmanaged DataDay as a new row through native table setters, without making a
     * proxy, and returns its row index. An object already managed by a Realm at the same path is
     * not written again; its row index is returned instead. A null String is skipped, so that
     * column keeps whatever value the new row starts with.
     */
    public static long insert(Realm realm, DataDay object, Map<RealmModel, Long> cache) {
        // Three tests joined by &&: is a proxy, is bound to a Realm, and that Realm has this path;
        // evaluation stops at the first false, so an unbound proxy's Realm is never dereferenced.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        // The Table, its native pointer and the column info are fetched once, then every field is
        // written by pointer, column index and row index.
        Table table = realm.getTable(DataDay.class);
        long tableNativePtr = table.getNativePtr();
        // Column info comes from the Realm's schema for DataDay, so the indexes are those of this
        // Realm's table.
        DataDayColumnInfo columnInfo = (DataDayColumnInfo) realm.schema.getColumnInfo(DataDay.class);
        // createRow adds an empty row; its index is what this method returns.
        long rowIndex = OsObject.createRow(table);
        // Recorded before the fields are written, so the caller's map links this object to its row
        // even if a later write throws.
        cache.put(object, rowIndex);
        // Every native setter in the insert paths passes false as the last argument, where the
        // under-construction setters pass true.
        Table.nativeSetLong(tableNativePtr, columnInfo.sunsetTimeIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$sunsetTime(), false);
        // Each String is read once into a local, so the getter runs once and its null result can
        // be tested.
        String realmGet$icon = ((DataDayRealmProxyInterface) object).realmGet$icon();
        // A null is skipped rather than written; compare insertOrUpdate, which writes an explicit
        // null.
        if (realmGet$icon != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconIndex, rowIndex, realmGet$icon, false);
        }
        String realmGet$summary = ((DataDayRealmProxyInterface) object).realmGet$summary();
        if (realmGet$summary != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.summaryIndex, rowIndex, realmGet$summary, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.temperatureMinTimeIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$temperatureMinTime(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.precipIntensityMaxTimeIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$precipIntensityMaxTime(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.visibilityIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$visibility(), false);
        String realmGet$precipIntensity = ((DataDayRealmProxyInterface) object).realmGet$precipIntensity();
        if (realmGet$precipIntensity != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.precipIntensityIndex, rowIndex, realmGet$precipIntensity, false);
        }
        String realmGet$precipIntensityMax = ((DataDayRealmProxyInterface) object).realmGet$precipIntensityMax();
        if (realmGet$precipIntensityMax != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.precipIntensityMaxIndex, rowIndex, realmGet$precipIntensityMax, false);
        }
        String realmGet$ozone = ((DataDayRealmProxyInterface) object).realmGet$ozone();
        if (realmGet$ozone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ozoneIndex, rowIndex, realmGet$ozone, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.timeIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$time(), false);
        String realmGet$apparentTemperatureMaxTime = ((DataDayRealmProxyInterface) object).realmGet$apparentTemperatureMaxTime();
        if (realmGet$apparentTemperatureMaxTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.apparentTemperatureMaxTimeIndex, rowIndex, realmGet$apparentTemperatureMaxTime, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.temperatureMaxTimeIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$temperatureMaxTime(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.pressureIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$pressure(), false);
        String realmGet$cloudCover = ((DataDayRealmProxyInterface) object).realmGet$cloudCover();
        if (realmGet$cloudCover != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cloudCoverIndex, rowIndex, realmGet$cloudCover, false);
        }
        String realmGet$apparentTemperatureMinTime = ((DataDayRealmProxyInterface) object).realmGet$apparentTemperatureMinTime();
        if (realmGet$apparentTemperatureMinTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.apparentTemperatureMinTimeIndex, rowIndex, realmGet$apparentTemperatureMinTime, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.temperatureMinIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$temperatureMin(), false);
        String realmGet$precipType = ((DataDayRealmProxyInterface) object).realmGet$precipType();
        if (realmGet$precipType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.precipTypeIndex, rowIndex, realmGet$precipType, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.dewPointIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$dewPoint(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.sunriseTimeIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$sunriseTime(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.windSpeedIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$windSpeed(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.humidityIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$humidity(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.moonPhaseIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$moonPhase(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.apparentTemperatureMaxIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$apparentTemperatureMax(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.windBearingIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$windBearing(), false);
        String realmGet$precipProbability = ((DataDayRealmProxyInterface) object).realmGet$precipProbability();
        if (realmGet$precipProbability != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.precipProbabilityIndex, rowIndex, realmGet$precipProbability, false);
        }
        String realmGet$apparentTemperatureMin = ((DataDayRealmProxyInterface) object).realmGet$apparentTemperatureMin();
        if (realmGet$apparentTemperatureMin != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.apparentTemperatureMinIndex, rowIndex, realmGet$apparentTemperatureMin, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.temperatureMaxIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$temperatureMax(), false);
        // The index of the newly created row, the same value already stored in cache.
        return rowIndex;
    }

    /**
     * Bulk form of insert. The table, pointer and column info are fetched once for the whole
     * iterator. An object already in cache is skipped, so a duplicate in the iterator gets one
     * row. An object already managed at this path records its existing row index and writes
     * nothing. Every element must be a DataDay or the cast throws ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(DataDay.class);
        long tableNativePtr = table.getNativePtr();
        DataDayColumnInfo columnInfo = (DataDayColumnInfo) realm.schema.getColumnInfo(DataDay.class);
        // Declared outside the loop and reassigned on each step.
        DataDay object = null;
        while (objects.hasNext()) {
            object = (DataDay) objects.next();
            // A cached object already has a row index from an earlier element, so no second row is
            // made for it.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // The existing row index goes into cache so the caller can map this object to
                    // the row it already has; continue skips the field writes.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // Each new object gets its own row, and its index is recorded before any field is
                // written.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.sunsetTimeIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$sunsetTime(), false);
                // As in single insert, a null String leaves the column untouched.
                String realmGet$icon = ((DataDayRealmProxyInterface) object).realmGet$icon();
                if (realmGet$icon != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.iconIndex, rowIndex, realmGet$icon, false);
                }
                String realmGet$summary = ((DataDayRealmProxyInterface) object).realmGet$summary();
                if (realmGet$summary != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.summaryIndex, rowIndex, realmGet$summary, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.temperatureMinTimeIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$temperatureMinTime(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.precipIntensityMaxTimeIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$precipIntensityMaxTime(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.visibilityIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$visibility(), false);
                String realmGet$precipIntensity = ((DataDayRealmProxyInterface) object).realmGet$precipIntensity();
                if (realmGet$precipIntensity != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.precipIntensityIndex, rowIndex, realmGet$precipIntensity, false);
                }
                String realmGet$precipIntensityMax = ((DataDayRealmProxyInterface) object).realmGet$precipIntensityMax();
                if (realmGet$precipIntensityMax != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.precipIntensityMaxIndex, rowIndex, realmGet$precipIntensityMax, false);
                }
                String realmGet$ozone = ((DataDayRealmProxyInterface) object).realmGet$ozone();
                if (realmGet$ozone != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ozoneIndex, rowIndex, realmGet$ozone, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.timeIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$time(), false);
                String realmGet$apparentTemperatureMaxTime = ((DataDayRealmProxyInterface) object).realmGet$apparentTemperatureMaxTime();
                if (realmGet$apparentTemperatureMaxTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.apparentTemperatureMaxTimeIndex, rowIndex, realmGet$apparentTemperatureMaxTime, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.temperatureMaxTimeIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$temperatureMaxTime(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.pressureIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$pressure(), false);
                String realmGet$cloudCover = ((DataDayRealmProxyInterface) object).realmGet$cloudCover();
                if (realmGet$cloudCover != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.cloudCoverIndex, rowIndex, realmGet$cloudCover, false);
                }
                String realmGet$apparentTemperatureMinTime = ((DataDayRealmProxyInterface) object).realmGet$apparentTemperatureMinTime();
                if (realmGet$apparentTemperatureMinTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.apparentTemperatureMinTimeIndex, rowIndex, realmGet$apparentTemperatureMinTime, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.temperatureMinIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$temperatureMin(), false);
                String realmGet$precipType = ((DataDayRealmProxyInterface) object).realmGet$precipType();
                if (realmGet$precipType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.precipTypeIndex, rowIndex, realmGet$precipType, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.dewPointIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$dewPoint(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.sunriseTimeIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$sunriseTime(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.windSpeedIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$windSpeed(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.humidityIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$humidity(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.moonPhaseIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$moonPhase(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.apparentTemperatureMaxIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$apparentTemperatureMax(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.windBearingIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$windBearing(), false);
                String realmGet$precipProbability = ((DataDayRealmProxyInterface) object).realmGet$precipProbability();
                if (realmGet$precipProbability != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.precipProbabilityIndex, rowIndex, realmGet$precipProbability, false);
                }
                String realmGet$apparentTemperatureMin = ((DataDayRealmProxyInterface) object).realmGet$apparentTemperatureMin();
                if (realmGet$apparentTemperatureMin != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.apparentTemperatureMinIndex, rowIndex, realmGet$apparentTemperatureMin, false);
                }
                // temperatureMax is the last column written for each element; the loop then moves
                // to the next object.
                Table.nativeSetDouble(tableNativePtr, columnInfo.temperatureMaxIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$temperatureMax(), false);
            }
        }
    }

    /**
     * Does the same as insert for one object, with one difference: a null String is written as an
     * explicit null through nativeSetNull instead of being skipped, so every String column of the
     * new row is set. DataDay has no primary key, and validateTable rejects one, so there is no
     * key by which to find an existing row, and each unmanaged object gets a new row.
     */
    public static long insertOrUpdate(Realm realm, DataDay object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(DataDay.class);
        long tableNativePtr = table.getNativePtr();
        DataDayColumnInfo columnInfo = (DataDayColumnInfo) realm.schema.getColumnInfo(DataDay.class);
        // A fresh row is created here exactly as in insert; only the handling of null Strings
        // below differs.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.sunsetTimeIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$sunsetTime(), false);
        String realmGet$icon = ((DataDayRealmProxyInterface) object).realmGet$icon();
        if (realmGet$icon != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconIndex, rowIndex, realmGet$icon, false);
        } else {
            // Relies on the column being nullable, which validateTable checks for every String
            // column.
            Table.nativeSetNull(tableNativePtr, columnInfo.iconIndex, rowIndex, false);
        }
        String realmGet$summary = ((DataDayRealmProxyInterface) object).realmGet$summary();
        if (realmGet$summary != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.summaryIndex, rowIndex, realmGet$summary, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.summaryIndex, rowIndex, false);
        }
        // Primitive fields are written the same way as in insert; they have no null case.
        Table.nativeSetDouble(tableNativePtr, columnInfo.temperatureMinTimeIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$temperatureMinTime(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.precipIntensityMaxTimeIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$precipIntensityMaxTime(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.visibilityIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$visibility(), false);
        String realmGet$precipIntensity = ((DataDayRealmProxyInterface) object).realmGet$precipIntensity();
        if (realmGet$precipIntensity != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.precipIntensityIndex, rowIndex, realmGet$precipIntensity, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.precipIntensityIndex, rowIndex, false);
        }
        String realmGet$precipIntensityMax = ((DataDayRealmProxyInterface) object).realmGet$precipIntensityMax();
        if (realmGet$precipIntensityMax != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.precipIntensityMaxIndex, rowIndex, realmGet$precipIntensityMax, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.precipIntensityMaxIndex, rowIndex, false);
        }
        String realmGet$ozone = ((DataDayRealmProxyInterface) object).realmGet$ozone();
        if (realmGet$ozone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ozoneIndex, rowIndex, realmGet$ozone, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ozoneIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.timeIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$time(), false);
        String realmGet$apparentTemperatureMaxTime = ((DataDayRealmProxyInterface) object).realmGet$apparentTemperatureMaxTime();
        if (realmGet$apparentTemperatureMaxTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.apparentTemperatureMaxTimeIndex, rowIndex, realmGet$apparentTemperatureMaxTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.apparentTemperatureMaxTimeIndex, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.temperatureMaxTimeIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$temperatureMaxTime(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.pressureIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$pressure(), false);
        String realmGet$cloudCover = ((DataDayRealmProxyInterface) object).realmGet$cloudCover();
        if (realmGet$cloudCover != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cloudCoverIndex, rowIndex, realmGet$cloudCover, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cloudCoverIndex, rowIndex, false);
        }
        String realmGet$apparentTemperatureMinTime = ((DataDayRealmProxyInterface) object).realmGet$apparentTemperatureMinTime();
        if (realmGet$apparentTemperatureMinTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.apparentTemperatureMinTimeIndex, rowIndex, realmGet$apparentTemperatureMinTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.apparentTemperatureMinTimeIndex, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.temperatureMinIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$temperatureMin(), false);
        String realmGet$precipType = ((DataDayRealmProxyInterface) object).realmGet$precipType();
        if (realmGet$precipType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.precipTypeIndex, rowIndex, realmGet$precipType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.precipTypeIndex, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.dewPointIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$dewPoint(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.sunriseTimeIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$sunriseTime(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.windSpeedIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$windSpeed(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.humidityIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$humidity(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.moonPhaseIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$moonPhase(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.apparentTemperatureMaxIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$apparentTemperatureMax(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.windBearingIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$windBearing(), false);
        String realmGet$precipProbability = ((DataDayRealmProxyInterface) object).realmGet$precipProbability();
        if (realmGet$precipProbability != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.precipProbabilityIndex, rowIndex, realmGet$precipProbability, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.precipProbabilityIndex, rowIndex, false);
        }
        String realmGet$apparentTemperatureMin = ((DataDayRealmProxyInterface) object).realmGet$apparentTemperatureMin();
        if (realmGet$apparentTemperatureMin != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.apparentTemperatureMinIndex, rowIndex, realmGet$apparentTemperatureMin, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.apparentTemperatureMinIndex, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.temperatureMaxIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$temperatureMax(), false);
        // Index of the row just created and filled.
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate: a cached object is skipped, an object already managed at this
     * path records its existing row index, and any other object gets a new row whose String
     * columns are all set, null included.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(DataDay.class);
        long tableNativePtr = table.getNativePtr();
        DataDayColumnInfo columnInfo = (DataDayColumnInfo) realm.schema.getColumnInfo(DataDay.class);
        DataDay object = null;
        while (objects.hasNext()) {
            object = (DataDay) objects.next();
            // containsKey skips any object handled earlier in this call or by the caller, so an
            // object listed twice is written once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // The row is created and cached before the field writes, in the same order as the
                // single-object form.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.sunsetTimeIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$sunsetTime(), false);
                String realmGet$icon = ((DataDayRealmProxyInterface) object).realmGet$icon();
                if (realmGet$icon != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.iconIndex, rowIndex, realmGet$icon, false);
                } else {
                    // An explicit null here means the column holds null whatever value the new row
                    // started with.
                    Table.nativeSetNull(tableNativePtr, columnInfo.iconIndex, rowIndex, false);
                }
                String realmGet$summary = ((DataDayRealmProxyInterface) object).realmGet$summary();
                if (realmGet$summary != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.summaryIndex, rowIndex, realmGet$summary, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.summaryIndex, rowIndex, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.temperatureMinTimeIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$temperatureMinTime(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.precipIntensityMaxTimeIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$precipIntensityMaxTime(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.visibilityIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$visibility(), false);
                String realmGet$precipIntensity = ((DataDayRealmProxyInterface) object).realmGet$precipIntensity();
                if (realmGet$precipIntensity != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.precipIntensityIndex, rowIndex, realmGet$precipIntensity, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.precipIntensityIndex, rowIndex, false);
                }
                String realmGet$precipIntensityMax = ((DataDayRealmProxyInterface) object).realmGet$precipIntensityMax();
                if (realmGet$precipIntensityMax != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.precipIntensityMaxIndex, rowIndex, realmGet$precipIntensityMax, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.precipIntensityMaxIndex, rowIndex, false);
                }
                String realmGet$ozone = ((DataDayRealmProxyInterface) object).realmGet$ozone();
                if (realmGet$ozone != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ozoneIndex, rowIndex, realmGet$ozone, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ozoneIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.timeIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$time(), false);
                String realmGet$apparentTemperatureMaxTime = ((DataDayRealmProxyInterface) object).realmGet$apparentTemperatureMaxTime();
                if (realmGet$apparentTemperatureMaxTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.apparentTemperatureMaxTimeIndex, rowIndex, realmGet$apparentTemperatureMaxTime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.apparentTemperatureMaxTimeIndex, rowIndex, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.temperatureMaxTimeIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$temperatureMaxTime(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.pressureIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$pressure(), false);
                String realmGet$cloudCover = ((DataDayRealmProxyInterface) object).realmGet$cloudCover();
                if (realmGet$cloudCover != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.cloudCoverIndex, rowIndex, realmGet$cloudCover, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.cloudCoverIndex, rowIndex, false);
                }
                String realmGet$apparentTemperatureMinTime = ((DataDayRealmProxyInterface) object).realmGet$apparentTemperatureMinTime();
                if (realmGet$apparentTemperatureMinTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.apparentTemperatureMinTimeIndex, rowIndex, realmGet$apparentTemperatureMinTime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.apparentTemperatureMinTimeIndex, rowIndex, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.temperatureMinIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$temperatureMin(), false);
                String realmGet$precipType = ((DataDayRealmProxyInterface) object).realmGet$precipType();
                if (realmGet$precipType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.precipTypeIndex, rowIndex, realmGet$precipType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.precipTypeIndex, rowIndex, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.dewPointIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$dewPoint(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.sunriseTimeIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$sunriseTime(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.windSpeedIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$windSpeed(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.humidityIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$humidity(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.moonPhaseIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$moonPhase(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.apparentTemperatureMaxIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$apparentTemperatureMax(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.windBearingIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$windBearing(), false);
                String realmGet$precipProbability = ((DataDayRealmProxyInterface) object).realmGet$precipProbability();
                if (realmGet$precipProbability != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.precipProbabilityIndex, rowIndex, realmGet$precipProbability, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.precipProbabilityIndex, rowIndex, false);
                }
                String realmGet$apparentTemperatureMin = ((DataDayRealmProxyInterface) object).realmGet$apparentTemperatureMin();
                if (realmGet$apparentTemperatureMin != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.apparentTemperatureMinIndex, rowIndex, realmGet$apparentTemperatureMin, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.apparentTemperatureMinIndex, rowIndex, false);
                }
                // temperatureMax is the last of the 27 column writes for each element.
                Table.nativeSetDouble(tableNativePtr, columnInfo.temperatureMaxIndex, rowIndex, ((DataDayRealmProxyInterface) object).realmGet$temperatureMax(), false);
            }
        }
    }

    /**
     * Builds an unmanaged DataDay holding the current values of a managed one. It returns null for
     * a null input or once currentDepth passes maxDepth. cache keys each source object to its copy
     * together with the smallest depth at which that object was reached.
     */
    public static DataDay createDetachedCopy(DataDay realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Example: currentDepth 2 with maxDepth 1 returns null, while currentDepth equal to
        // maxDepth still copies.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        DataDay unmanagedObject;
        // First visit: a new object is created and recorded with the depth at which it was
        // reached.
        if (cachedObject == null) {
            unmanagedObject = new DataDay();
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Example: cached at depth 1 and reached again at depth 2, so 2 >= 1 and the
                // cached copy is returned; reached again at depth 0, the same copy is refilled and
                // its minDepth becomes 0.
                return (DataDay)cachedObject.object;
            }
            unmanagedObject = (DataDay)cachedObject.object;
            // minDepth is lowered to record the shallower visit, then all 27 fields are copied
            // into the same object again.
            cachedObject.minDepth = currentDepth;
        }
        ((DataDayRealmProxyInterface) unmanagedObject).realmSet$sunsetTime(((DataDayRealmProxyInterface) realmObject).realmGet$sunsetTime());
        ((DataDayRealmProxyInterface) unmanagedObject).realmSet$icon(((DataDayRealmProxyInterface) realmObject).realmGet$icon());
        ((DataDayRealmProxyInterface) unmanagedObject).realmSet$summary(((DataDayRealmProxyInterface) realmObject).realmGet$summary());
        ((DataDayRealmProxyInterface) unmanagedObject).realmSet$temperatureMinTime(((DataDayRealmProxyInterface) realmObject).realmGet$temperatureMinTime());
        ((DataDayRealmProxyInterface) unmanagedObject).realmSet$precipIntensityMaxTime(((DataDayRealmProxyInterface) realmObject).realmGet$precipIntensityMaxTime());
        ((DataDayRealmProxyInterface) unmanagedObject).realmSet$visibility(((DataDayRealmProxyInterface) realmObject).realmGet$visibility());
        ((DataDayRealmProxyInterface) unmanagedObject).realmSet$precipIntensity(((DataDayRealmProxyInterface) realmObject).realmGet$precipIntensity());
        ((DataDayRealmProxyInterface) unmanagedObject).realmSet$precipIntensityMax(((DataDayRealmProxyInterface) realmObject).realmGet$precipIntensityMax());
        ((DataDayRealmProxyInterface) unmanagedObject).realmSet$ozone(((DataDayRealmProxyInterface) realmObject).realmGet$ozone());
        ((DataDayRealmProxyInterface) unmanagedObject).realmSet$time(((DataDayRealmProxyInterface) realmObject).realmGet$time());
        ((DataDayRealmProxyInterface) unmanagedObject).realmSet$apparentTemperatureMaxTime(((DataDayRealmProxyInterface) realmObject).realmGet$apparentTemperatureMaxTime());
        ((DataDayRealmProxyInterface) unmanagedObject).realmSet$temperatureMaxTime(((DataDayRealmProxyInterface) realmObject).realmGet$temperatureMaxTime());
        ((DataDayRealmProxyInterface) unmanagedObject).realmSet$pressure(((DataDayRealmProxyInterface) realmObject).realmGet$pressure());
        ((DataDayRealmProxyInterface) unmanagedObject).realmSet$cloudCover(((DataDayRealmProxyInterface) realmObject).realmGet$cloudCover());
        ((DataDayRealmProxyInterface) unmanagedObject).realmSet$apparentTemperatureMinTime(((DataDayRealmProxyInterface) realmObject).realmGet$apparentTemperatureMinTime());
        ((DataDayRealmProxyInterface) unmanagedObject).realmSet$temperatureMin(((DataDayRealmProxyInterface) realmObject).realmGet$temperatureMin());
        ((DataDayRealmProxyInterface) unmanagedObject).realmSet$precipType(((DataDayRealmProxyInterface) realmObject).realmGet$precipType());
        ((DataDayRealmProxyInterface) unmanagedObject).realmSet$dewPoint(((DataDayRealmProxyInterface) realmObject).realmGet$dewPoint());
        ((DataDayRealmProxyInterface) unmanagedObject).realmSet$sunriseTime(((DataDayRealmProxyInterface) realmObject).realmGet$sunriseTime());
        ((DataDayRealmProxyInterface) unmanagedObject).realmSet$windSpeed(((DataDayRealmProxyInterface) realmObject).realmGet$windSpeed());
        ((DataDayRealmProxyInterface) unmanagedObject).realmSet$humidity(((DataDayRealmProxyInterface) realmObject).realmGet$humidity());
        ((DataDayRealmProxyInterface) unmanagedObject).realmSet$moonPhase(((DataDayRealmProxyInterface) realmObject).realmGet$moonPhase());
        ((DataDayRealmProxyInterface) unmanagedObject).realmSet$apparentTemperatureMax(((DataDayRealmProxyInterface) realmObject).realmGet$apparentTemperatureMax());
        ((DataDayRealmProxyInterface) unmanagedObject).realmSet$windBearing(((DataDayRealmProxyInterface) realmObject).realmGet$windBearing());
        ((DataDayRealmProxyInterface) unmanagedObject).realmSet$precipProbability(((DataDayRealmProxyInterface) realmObject).realmGet$precipProbability());
        ((DataDayRealmProxyInterface) unmanagedObject).realmSet$apparentTemperatureMin(((DataDayRealmProxyInterface) realmObject).realmGet$apparentTemperatureMin());
        ((DataDayRealmProxyInterface) unmanagedObject).realmSet$temperatureMax(((DataDayRealmProxyInterface) realmObject).realmGet$temperatureMax());
        // The copy is a plain DataDay and reads no row after this point.
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // Tested first because every getter below calls checkIfValid and reads the row, which
        // would fail on an object that is no longer valid.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("DataDay = proxy[");
        stringBuilder.append("{sunsetTime:");
        stringBuilder.append(realmGet$sunsetTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{icon:");
        // A null String is printed as the text null; for a non-null value the getter runs twice,
        // once for the test and once for the append.
        stringBuilder.append(realmGet$icon() != null ? realmGet$icon() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{summary:");
        stringBuilder.append(realmGet$summary() != null ? realmGet$summary() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{temperatureMinTime:");
        stringBuilder.append(realmGet$temperatureMinTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{precipIntensityMaxTime:");
        stringBuilder.append(realmGet$precipIntensityMaxTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{visibility:");
        stringBuilder.append(realmGet$visibility());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{precipIntensity:");
        stringBuilder.append(realmGet$precipIntensity() != null ? realmGet$precipIntensity() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{precipIntensityMax:");
        stringBuilder.append(realmGet$precipIntensityMax() != null ? realmGet$precipIntensityMax() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ozone:");
        stringBuilder.append(realmGet$ozone() != null ? realmGet$ozone() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{time:");
        stringBuilder.append(realmGet$time());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{apparentTemperatureMaxTime:");
        stringBuilder.append(realmGet$apparentTemperatureMaxTime() != null ? realmGet$apparentTemperatureMaxTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{temperatureMaxTime:");
        stringBuilder.append(realmGet$temperatureMaxTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pressure:");
        stringBuilder.append(realmGet$pressure());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cloudCover:");
        stringBuilder.append(realmGet$cloudCover() != null ? realmGet$cloudCover() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{apparentTemperatureMinTime:");
        stringBuilder.append(realmGet$apparentTemperatureMinTime() != null ? realmGet$apparentTemperatureMinTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{temperatureMin:");
        stringBuilder.append(realmGet$temperatureMin());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{precipType:");
        stringBuilder.append(realmGet$precipType() != null ? realmGet$precipType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dewPoint:");
        stringBuilder.append(realmGet$dewPoint());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sunriseTime:");
        stringBuilder.append(realmGet$sunriseTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{windSpeed:");
        stringBuilder.append(realmGet$windSpeed());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{humidity:");
        stringBuilder.append(realmGet$humidity());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{moonPhase:");
        stringBuilder.append(realmGet$moonPhase());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{apparentTemperatureMax:");
        stringBuilder.append(realmGet$apparentTemperatureMax());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{windBearing:");
        stringBuilder.append(realmGet$windBearing());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{precipProbability:");
        stringBuilder.append(realmGet$precipProbability() != null ? realmGet$precipProbability() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{apparentTemperatureMin:");
        stringBuilder.append(realmGet$apparentTemperatureMin() != null ? realmGet$apparentTemperatureMin() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{temperatureMax:");
        stringBuilder.append(realmGet$temperatureMax());
        stringBuilder.append("}");
        // Only the closing bracket follows the last field; there is no trailing comma.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Needs an injected proxyState; on an unbound proxy this line throws NullPointerException.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits by XOR of its halves; for example row 5 gives 5, and
        // row 2^32 + 5 gives (2^32 + 5) ^ 1 = 2^32 + 4, which casts to 4.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared instead of instanceof, so a subclass instance is never equal to
        // this one.
        if (o == null || getClass() != o.getClass()) return false;

        DataDayRealmProxy aDataDay = (DataDayRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aDataDay.proxyState.getRealm$realm().getPath();
        // Null-safe comparison: two null paths count as equal, one null and one non-null do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aDataDay.proxyState.getRow$realm().getTable().getName();
        // The table name is compared with the same null-safe pattern as the path.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With path and table already equal, the same row index means the same row, which is the
        // last condition for equality.
        if (proxyState.getRow$realm().getIndex() != aDataDay.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
