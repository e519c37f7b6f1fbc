/*
 * Loads the bundled asset static_data.json into ObjectBox and tracks whether that import matches
 * the installed app version. The asset is a JSON array whose entries 0 to 4 each hold a "data"
 * array of row arrays, for countries, states, languages, fields and files. Each box is emptied and
 * refilled from its rows. needsDbUpgrade compares the "usingDBVersion" preference with the app's
 * versionCode. importStaticData runs the import and then saves versionCode, so the check is meant
 * to come first.
 */
package devTools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.biz.dataManagement.BBCountryObject;
import com.biz.dataManagement.BBFieldsObject;
import com.biz.dataManagement.BBFilesObject;
import com.biz.dataManagement.BBLangObject;
import com.biz.dataManagement.BBStateObject;
import com.global.PaptapApplication;

import io.objectbox.Box;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class StaticDataLoader {
    /**
     * Kept as a double because the stored preference is parsed with Double.parseDouble.
     */
    private double dbVersion = 0;
    /**
     * Static, so every instance shares the last versionCode read by needsDbUpgrade or
     * storeDbVersion.
     */
    private static int versionCode = 0;
    private ArrayList<String> cachedNames = null;

    //----------------------------------------------------------------------------------------------
    private JSONArray readStaticData () {
        // read file to String
        String json = null;
        try {
            InputStream is = PaptapApplication.getAppContext().getAssets().open("static_data.json");
            // The whole asset is read in one read call into a buffer sized by available(), then
            // decoded as UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            // A read failure returns null. A parse failure also gives null because jsonArray stays
            // unset, and importStaticData then skips every box.
            return null;
        }

        // convert to JSONArray
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(json);
        } catch (JSONException jsone) {
            jsone.printStackTrace();
        }
        return jsonArray;
    }

    //----------------------------------------------------------------------------------------------
    public boolean needsDbUpgrade(Context context) {
        boolean _needsDbUpgrade = false;

        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // If the lookup fails, versionCode keeps its previous static value, which is 0 before
            // any successful read.
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (AppUtils.getPreference("usingDBVersion").equals(""))
        {
            // On first run the preference is empty and is seeded with "3". So with versionCode 7,
            // 3 != 7 and an upgrade is reported; once 7 is stored, 7.0 == 7 and none is reported.
            AppUtils.savePreference("usingDBVersion", "3");
            dbVersion = 3;
        }
        else
        {
            dbVersion = Double.parseDouble(AppUtils.getPreference("usingDBVersion"));
        }
        // The int is widened to double, and any difference in either direction counts as needing
        // an upgrade.
        if (dbVersion != versionCode) _needsDbUpgrade = true;
        return _needsDbUpgrade;
    }

    //----------------------------------------------------------------------------------------------
    public void importStaticData() {
        // The distance preference is reset to "5" on every import, before the asset is even read.
        AppUtils.savePreference("USR_DISTANCE", "5");
        JSONArray jsonData = readStaticData();

        if (jsonData != null) {
            try {
                // populate CountryObject
                JSONArray countrySets = jsonData.getJSONObject(0).getJSONArray("data");
                Box countryBox = PaptapApplication.getBoxStore().boxFor(BBCountryObject.class);
                // Clearing before putting means rows missing from the asset disappear instead of
                // lingering.
                countryBox.removeAll();
                for (int a = 0, b = countrySets.length(); a < b; a++)
                {
                    BBCountryObject countryObject = new BBCountryObject();
                    JSONArray subSet = countrySets.getJSONArray(a);
                    countryObject.setId(subSet.getLong(0));
                    countryObject.setName(subSet.getString(1));
                    countryObject.setCountryLang(subSet.getString(2));
                    countryObject.setCountryPrefix(subSet.getString(3));
                    countryBox.put(countryObject);
                }

                // populate StateObject
                JSONArray stateSets = jsonData.getJSONObject(1).getJSONArray("data");
                Box stateBox = PaptapApplication.getBoxStore().boxFor(BBStateObject.class);
                stateBox.removeAll();
                for (int a = 0, b = stateSets.length(); a < b; a++)
                {
                    BBStateObject stateObject = new BBStateObject();
                    JSONArray subSet = stateSets.getJSONArray(a);
                    stateObject.setId(subSet.getLong(0));
                    stateObject.setStateName(subSet.getString(1));
                    stateObject.setStatePrefix(subSet.getString(2));
                    stateBox.put(stateObject);
                }

                // populate LangObject
                JSONArray langSets = jsonData.getJSONObject(2).getJSONArray("data");
                Box langBox = PaptapApplication.getBoxStore().boxFor(BBLangObject.class);
                langBox.removeAll();
                for (int a = 0, b = langSets.length(); a < b; a++)
                {
                    BBLangObject langObject = new BBLangObject();
                    JSONArray subSet = langSets.getJSONArray(a);
                    langObject.setBoxId(subSet.getLong(0));
                    langObject.setLngDirect(subSet.getString(1));
                    langObject.setLngPrefix(subSet.getString(2));
                    langObject.setLngName(subSet.getString(3));
                    langObject.setIsoLang(subSet.getString(4));
                    langBox.put(langObject);
                }

                // populate FieldsObject
                JSONArray fieldSets = jsonData.getJSONObject(3).getJSONArray("data");
                Box fieldsBox = PaptapApplication.getBoxStore().boxFor(BBFieldsObject.class);
                fieldsBox.removeAll();
                for (int a = 0, b = fieldSets.length(); a < b; a++)
                {
                    BBFieldsObject fieldsObject = new BBFieldsObject();
                    JSONArray subSet = fieldSets.getJSONArray(a);
                    fieldsObject.setBoxId(subSet.getLong(0));
                    fieldsObject.setLabel(subSet.getString(1));
                    fieldsObject.setDbField(subSet.getString(2));
                    fieldsBox.put(fieldsObject);
                }

                // populate FilesObject
                JSONArray fileSets = jsonData.getJSONObject(4).getJSONArray("data");
                Box filesBox = PaptapApplication.getBoxStore().boxFor(BBFilesObject.class);
                filesBox.removeAll();
                for (int a = 0, b = fileSets.length(); a < b; a++)
                {
                    BBFilesObject filesObject = new BBFilesObject();
                    JSONArray subSet = fileSets.getJSONArray(a);
                    filesObject.setBoxId(subSet.getLong(0));
                    filesObject.setFileName(subSet.getString(1));
                    filesBox.put(filesObject);
                }
            } catch (JSONException jsone) {
                // A malformed entry stops the import at that point. Earlier boxes keep their new
                // rows, the current box keeps only the rows put before the failure, and later
                // boxes are left unchanged.
                jsone.printStackTrace();
            }
        }
        // The version is stored even when reading or parsing failed, so the next needsDbUpgrade
        // call reports no upgrade.
        storeDbVersion(PaptapApplication.getAppContext());
    }

    //----------------------------------------------------------------------------------------------
    public void storeDbVersion(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pInfo.versionCode;
            // Saving the current versionCode makes later needsDbUpgrade calls compare equal; if
            // the package lookup fails, nothing is saved.
            AppUtils.savePreference("usingDBVersion", versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
