/*
 * Upgrades the stored Realm schema step by step, from version 0 up to version 4, within a single
 * migrate call. Each version block changes the schema and then bumps oldVersion, so an older
 * database falls through every later block in order. For example, starting at 1 runs the 1→2, 2→3
 * and 3→4 blocks. Most steps first check whether a class or field already exists and leave it
 * alone if it does. City rows get a search_name derived from address_name by
 * UtilsLib.removeAccents, which is the field the city searches query.
 */
package com.obralix.weather.live.data.local.realm;

import com.utility.UtilsLib;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class MyMigration implements RealmMigration
{
    /**
     * The DynamicRealm addresses classes and fields by string name rather than by model type, so
     * every name used below has to match the stored schema exactly.
     */
    @Override
    public void migrate( DynamicRealm realm, long oldVersion, long newVersion )
    {
        RealmSchema schema = realm.getSchema();
        if ( oldVersion == 0 )
        {
            // Both city classes are keyed by address_name and already carry search_name when
            // created here. That is why the 1→2 step finds nothing to add for a database that
            // started at version 0.
            if ( schema.get( "LocalCity" ) == null )
            {
                // Create a new class
                schema.create( "LocalCity" )
                        .addField( "address_name", String.class, FieldAttribute.PRIMARY_KEY )
                        .addField( "country_name", String.class )
                        .addField( "search_name", String.class )
                        .addField( "city_name", String.class )
                        .addField( "selected", boolean.class )
                        .addField( "latitude", double.class )
                        .addField( "longitude", double.class )
                        .transform( new RealmObjectSchema.Function() {
                            @Override
                            public void apply( DynamicRealmObject obj ) {

                            }
                        } );
            }
            if ( schema.get( "FamousCity" ) == null )
            {
                // Create a new class
                schema.create( "FamousCity" )
                        .addField( "address_name", String.class, FieldAttribute.PRIMARY_KEY )
                        .addField( "country_name", String.class )
                        .addField( "search_name", String.class )
                        .addField( "city_name", String.class )
                        .addField( "selected", boolean.class )
                        .addField( "latitude", double.class )
                        .addField( "longitude", double.class )
                        .transform( new RealmObjectSchema.Function() {
                            @Override
                            public void apply( DynamicRealmObject obj ) {

                            }
                        } );
            }
            // The entity class is looked up or created first and kept in a variable, because
            // SearchAddress below needs its schema to declare the results list.
            RealmObjectSchema searchResultsSchema = schema.get( "SearchAddressEntity" );
            if ( searchResultsSchema == null )
            {
                // Create a new class
                searchResultsSchema = schema.create( "SearchAddressEntity" )
                        .addField( "address_name", String.class )
                        .addField( "country_name", String.class )
                        .addField( "latitude", double.class )
                        .addField( "longitude", double.class )
                        .transform( new RealmObjectSchema.Function() {
                            @Override
                            public void apply( DynamicRealmObject obj ) {

                            }
                        } );
            }
            // SearchAddress is keyed by a String key and holds a list of SearchAddressEntity rows.
            // The entity class itself has no primary key.
            if ( searchResultsSchema != null && schema.get( "SearchAddress" ) == null )
            {
                schema.create( "SearchAddress" )
                        .addField( "key", String.class, FieldAttribute.PRIMARY_KEY )
                        .addRealmListField( "results", searchResultsSchema )
                        .transform( new RealmObjectSchema.Function() {
                            @Override
                            public void apply( DynamicRealmObject obj ) {

                            }
                        } );
            }
            if ( schema.get( "AppSettings" ).hasField( "isUsingGPS" ) == false )
            {
                schema.get( "AppSettings" )
                        .addField( "isUsingGPS", boolean.class )
                        .transform( new RealmObjectSchema.Function() {
                            @Override
                            public void apply(DynamicRealmObject obj) {
                                // Every existing AppSettings row gets the new flag set to false,
                                // so existing settings start with GPS use off.
                                obj.set( "isUsingGPS", false );
                            }
                        } );
            }

            // Moves on to version 1 so the next block runs in this same call.
            oldVersion++;
        }

        // Migrate from version 1 to version 2
        if ( oldVersion == 1 )
        {
            if ( schema.get( "FamousCity" ) != null && schema.get( "FamousCity" ).hasField( "search_name" ) == false )
            {
                // Add field "search_name"
                schema.get( "FamousCity" )
                        .addField( "search_name", String.class )
                        .transform( new RealmObjectSchema.Function() {
                            @Override
                            public void apply( DynamicRealmObject obj ) {
                                // The cast to Object selects String.valueOf(Object), which turns a
                                // null address_name into the text "null" instead of throwing.
                                obj.set( "search_name", UtilsLib.removeAccents( String.valueOf( (Object) obj.get( "address_name" ) ) ) );
                            }
                        } );
            }

            if ( schema.get( "LocalCity" ) != null && schema.get( "LocalCity" ).hasField( "search_name" ) == false )
            {
                // Add field "search_name"
                schema.get( "LocalCity" )
                        .addField( "search_name", String.class )
                        .transform( new RealmObjectSchema.Function() {
                            @Override
                            public void apply( DynamicRealmObject obj ) {
                                // Unlike the FamousCity step, an exception on a LocalCity row is
                                // swallowed. That row is left without a computed search_name and
                                // the migration carries on.
                                try
                                {
                                    obj.set( "search_name", UtilsLib.removeAccents( String.valueOf( (Object) obj.get( "address_name" ) ) ) );
                                }
                                catch ( Exception e ) { }
                            }
                        } );
            }

            oldVersion++;
        }

        // Migrate from version 2 to version 3
        if ( oldVersion == 2 )
        {
            // Recomputes search_name for every FamousCity row, even rows that already have one, so
            // all rows end up derived from address_name the same way.
            if ( schema.get( "FamousCity" ) != null && schema.get( "FamousCity" ).hasField( "search_name" ) )
            { // cap nhap lai field search_name
                schema.get( "FamousCity" )
                        .transform( new RealmObjectSchema.Function() {
                            @Override
                            public void apply(DynamicRealmObject obj) {
                                obj.set( "search_name", UtilsLib.removeAccents( String.valueOf( (Object) obj.get( "address_name" ) ) ) );
                            }
                        } );
            }
            // Same recompute for LocalCity, again skipping any row whose update throws.
            if ( schema.get( "LocalCity" ) != null && schema.get( "LocalCity" ).hasField( "search_name" ) )
            {
                schema.get( "LocalCity" )
                        .transform( new RealmObjectSchema.Function()
                        {
                            @Override
                            public void apply( DynamicRealmObject obj )
                            {
                                try
                                {
                                    obj.set( "search_name", UtilsLib.removeAccents( String.valueOf( (Object) obj.get( "address_name" ) ) ) );
                                }
                                catch ( Exception e ) { }
                            }
                        } );
            }
            oldVersion++;
        }
        // The 3→4 step changes no schema; it only advances the version.
        if(oldVersion== 3){
            oldVersion++;
        }
    }
}
