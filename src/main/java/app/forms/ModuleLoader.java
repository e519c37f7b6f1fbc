package app.forms;

import com.biz.dataManagement.BBBizObject;
import com.biz.dataManagement.BizObjectEntityInfo;
import com.biz.dataManagement.PTBizModData;
import com.global.PaptapApplication;

import java.util.ArrayList;

import io.objectbox.query.QueryBuilder;

/**
 * The modules of a business as they were kept with it in the store (LevelParser.loadBizData /
 * fillBiz).
 */
public class ModuleLoader {

    /**
     * A copy of the stored business's modules; empty when the business was never stored.
     */
    public static ArrayList<PTBizModData> loadModules(String bizId) {
        QueryBuilder<BBBizObject> query = PaptapApplication.getBoxStore().boxFor(BBBizObject.class).query();
        query.equal(BizObjectEntityInfo.bizIdProperty, bizId);
        BBBizObject biz = query.build().findFirst();
        return biz == null ? new ArrayList<>() : new ArrayList<>(biz.getBizModules());
    }
}
