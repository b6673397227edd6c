/*
 * Exposes process-definition management as remote operations: paged listing, lookup by id or key,
 * save, copy, delete, categorisation, deployment, suspension and recovery, favourites, existence
 * checks, raw XML output, and zip export and import. Every operation except bpmnXml catches
 * exceptions and turns them into an error result with the BPMN error code, so callers read failure
 * from the APIResult. Most operations go through the definition repository, which init() looks up
 * lazily and which must be fetched before use. Suspend, recover and data cleaning use
 * BpmDefineService instead. Export and import stage files in the temp directory and delete them in
 * finally blocks.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.model.User;
import com.lc.ibps.api.base.query.Direction;
import com.lc.ibps.api.base.query.FieldSort;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.bo.persistence.entity.BoDefPo;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.FileUtil;
import com.lc.ibps.base.core.util.ZipUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.core.util.time.DateFormatUtil;
import com.lc.ibps.base.db.mybatis.domain.DefaultFieldSort;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.base.web.util.AppFileUtil;
import com.lc.ibps.bpmn.api.IBpmDefinitionMgrService;
import com.lc.ibps.bpmn.api.IBpmDefinitionService;
import com.lc.ibps.bpmn.api.model.define.IBpmDefine;
import com.lc.ibps.bpmn.api.service.BpmDefineService;
import com.lc.ibps.bpmn.domain.BpmDefine;
import com.lc.ibps.bpmn.domain.BpmInst;
import com.lc.ibps.bpmn.domain.BpmInstHis;
import com.lc.ibps.bpmn.domain.BpmTask;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;
import com.lc.ibps.bpmn.repository.BpmInstHisRepository;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.cloud.utils.RequestUtil;
import com.lc.ibps.form.api.IBoDefService;
import com.lc.ibps.form.api.IFormDefService;
import com.lc.ibps.form.form.persistence.entity.FormBoPo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

@Api(tags={"流程定义"}, value="流程定义数据")
@Service
public class BpmDefinitionProvider extends GenericProvider implements IBpmDefinitionService,IBpmDefinitionMgrService {
    // Not injected; stays null until init() fetches it from the application context, so any method
    // touching it must call init() first.
    private BpmDefineRepository bpmDefineRepository;
    @Resource
    private BpmDefineService bpmDefineService;
    @Autowired
    private IFormDefService formDefService;
    @Autowired
    private IBoDefService boDefService;
    @Resource
    private BpmInstRepository bpmInstRepository;
    @Resource
    private BpmInstHisRepository bpmInstHisRepository;
    @Resource
    private BpmTaskRepository bpmTaskRepository;

    // Both paths are resolved canonically, which collapses ".." segments and symbolic links, and
    // the target must then start with the base path plus a separator. The separator matters: with
    // base /tmp/work, a target /tmp/work2/x shares the text prefix but fails, and a target equal
    // to the base itself also fails. Resolution can throw IOException.
    private static boolean isInsideDir(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.startsWith(basePath + File.separator);
    }

    // The lookup only runs while the field is null, so later calls reuse the bean stored by the
    // first one.
    private void init() {
        if (null == bpmDefineRepository) {
            bpmDefineRepository = AppUtil.getBean(BpmDefineRepository.class);
        }
    }

    @ApiOperation(value = "流程定义列表(分页)", notes = "根据传入参数查询，并返回流程定义列表")
    @Override
    public APIResult<APIPageList<BpmDefinePo>> query(
            @ApiParam(name = "request", value = "传入查询请求json字符串", required = true)
            @RequestBody(required = true) APIRequest request) {
        APIResult<APIPageList<BpmDefinePo>> result = new APIResult<>();
        try {
            QueryFilter queryFilter = getQueryFilter(request);
            // Each extra parameter defaults to an empty string when absent, so the blocks below
            // only add filters for parameters the caller actually supplied.
            String formKey = RequestUtil.getString(request, "formKey", "");
            String boId = RequestUtil.getString(request, "boId", "");
            String filter = RequestUtil.getString(request, "filter", "");

            // A form key takes priority over a boId passed directly. The form's bound business
            // object id overwrites boId, so a request carrying formKey "f1" and boId "b2" filters
            // by f1's business object, not b2. A failed lookup aborts the query with the service's
            // cause.
            if (StringUtil.isNotEmpty(formKey)) {
                APIResult<FormBoPo> formBoResult = formDefService.getFormBoByFormKey(formKey);
                if (!formBoResult.isSuccess()) {
                    throw new BaseException(formBoResult.getCause());
                }
                FormBoPo formBo = formBoResult.getData();
                boId = formBo.getBoId();
            }
            if (StringUtil.isNotEmpty(boId)) {
                APIResult<BoDefPo> boDefResult = boDefService.get(boId);
                if (!boDefResult.isSuccess()) {
                    throw new BaseException(boDefResult.getCause());
                }
                BoDefPo boDefPo = boDefResult.getData();
                // Both code and version of the business object must match, so definitions bound to
                // another version of the same object are excluded.
                queryFilter.addFilter("BO_CODE_", boDefPo.getCode(), QueryOP.EQUAL);
                queryFilter.addFilter("BO_VERSION_", boDefPo.getVersion(), QueryOP.EQUAL);
            }
            if (StringUtil.isNotEmpty(filter)) {
                // The string is passed as given to the NOTIN operator, leaving out definitions
                // whose key appears in it.
                queryFilter.addFilter("DEF_KEY_", filter, QueryOP.NOTIN);
            }
            // Added unconditionally, so this listing only returns rows whose is_main_ is Y.
            queryFilter.addFilter("is_main_", "Y", QueryOP.EQUAL);

            List<FieldSort> fieldSorts = queryFilter.getFieldSortList();
            // The default ordering, newest update first, applies only when the caller gave no sort
            // fields. A sort supplied by the caller is kept untouched.
            if (BeanUtils.isEmpty(fieldSorts)) {
                fieldSorts = new ArrayList<>();
                fieldSorts.add(new DefaultFieldSort("update_time_", Direction.fromString("desc")));
                queryFilter.setFieldSortList(fieldSorts);
            }
            User curUser = ContextUtil.getCurrentUser();
            init();
            // The current user's id and super flag go to the repository along with the filter.
            // getCurrentUser must yield a user here, or the call fails into the error result.
            List<BpmDefinePo> bpmDefineList = bpmDefineRepository.query(queryFilter, curUser.getUserId(), curUser.isSuper());
            // Wraps the repository's list in the page structure returned to the caller.
            APIPageList<BpmDefinePo> apiPageList = getAPIPageList(bpmDefineList);
            result.setData(apiPageList);
            result.setMessage("流程定义列表查询成功！");
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        }
        return result;
    }

    @ApiOperation(value = "查询", notes = "根据id查询")
    @Override
    public APIResult<BpmDefinePo> get(
            @ApiParam(name = "defId", value = "查询id", required = true)
            @RequestParam(name = "defId", required = true) String defId) {
        APIResult<BpmDefinePo> result = new APIResult<>();
        try {
            init();
            // Data is set exactly as returned, with no check here, so this method does not turn an
            // absent definition into an error.
            BpmDefinePo bpmDefine = bpmDefineRepository.get(defId);
            result.setData(bpmDefine);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        }
        return result;
    }

    @ApiOperation(value = "根据流程定义key查询", notes = "根据流程定义key查询")
    @Override
    public APIResult<BpmDefinePo> getByDefKey(
            @ApiParam(name = "defKey", value = "流程定义key", required = true)
            @RequestParam(name = "defKey", required = true) String defKey) {
        APIResult<BpmDefinePo> result = new APIResult<>();
        try {
            init();
            BpmDefinePo bpmDefine = bpmDefineRepository.getByDefKey(defKey);
            result.setData(bpmDefine);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        }
        return result;
    }

    @ApiOperation(value = "保存【流程定义】信息", notes = "保存【流程定义】信息")
    @Override
    public APIResult<Void> save(
            @ApiParam(name = "bpmDefinePo", value = "保存的数据", required = true)
            @RequestBody(required = true) BpmDefinePo bpmDefinePo) {
        APIResult<Void> result = new APIResult<>();
        try {
            init();
            // newInstance wraps the posted data in a domain object, and its save() does the
            // persisting.
            BpmDefine bpmDefine = bpmDefineRepository.newInstance(bpmDefinePo);
            bpmDefine.save();
            result.setMessage("保存流程定义成功");
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        }
        return result;
    }

    @ApiOperation(value = "复制【流程定义】信息", notes = "复制一条数据，用新的key保存")
    @Override
    public APIResult<Void> copy(
            @ApiParam(name = "oldDefId", value = "老数据defId", required = true)
            @RequestParam(name = "oldDefId", required = true) String oldDefId,
            @ApiParam(name = "newDefKey", value = "新数据newDefKey", required = true)
            @RequestParam(name = "newDefKey", required = true) String newDefKey) {
        APIResult<Void> result = new APIResult<>();
        try {
            init();
            BpmDefine bpmDefine = bpmDefineRepository.newInstance();
            // Copies definition oldDefId under newDefKey and records the current user. The last
            // two arguments are passed as null.
            bpmDefine.copy(oldDefId, newDefKey,ContextUtil.getCurrentUserId(),null,null);
            result.setMessage("复制流程定义成功");
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        }
        return result;
    }

    @ApiOperation(value = "删除", notes = "批量删除【流程定义】记录")
    @Override
    public APIResult<Void> remove(
            @ApiParam(name = "defIds", value = "defIds", required = true)
            @RequestParam(name = "defIds", required = true) String[] defIds) {
        APIResult<Void> result = new APIResult<>();
        try {
            QueryFilter queryFilter = getQueryFilter();
            User curUser = ContextUtil.getCurrentUser();
            init();
            // Runs before anything is deleted. Its return value is ignored, so it can only block
            // the removal by throwing, which skips removeByDefIds and reports the exception in the
            // result.
            bpmDefineRepository.cannotDelete(queryFilter, curUser.getUserId(), curUser.isSuper(), defIds);
            BpmDefine bpmDefine = bpmDefineRepository.newInstance();
            bpmDefine.removeByDefIds(defIds);
            result.setMessage("删除流程定义成功");
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        }
        return result;
    }

    @ApiOperation(value = "清除测试状态流程的测试数据", notes = "清除测试状态流程的测试数据")
    @Override
    public APIResult<Void> cleanData(
            @ApiParam(name = "defId", value = "defId", required = true)
            @RequestParam(name = "defId", required = true) String defId) {
        APIResult<Void> result = new APIResult<>();
        try {
            // Delegates entirely to the service. No repository is used, so init() is not called.
            bpmDefineService.cleanData(defId);
            result.setMessage("清除数据成功");
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        }
        return result;
    }

    @ApiOperation(value = "设置分类", notes = "设置分类")
    @Override
    public APIResult<Void> setCategory(
            @ApiParam(name = "typeId", value = "类型id", required = true)
            @RequestParam(name = "typeId", required = true) String typeId,
            @ApiParam(name = "defIds", value = "defIds", required = true)
            @RequestParam(name = "defIds", required = true) String[] defIds) {
        APIResult<Void> result = new APIResult<>();
        // The same id list is applied to the definitions and to their instances, history instances
        // and tasks, so all four carry the same category afterwards.
        List<String> list = java.util.Arrays.asList(defIds);
        try {
            init();
            BpmDefine bpmDefine = bpmDefineRepository.newInstance();
            // The four updates run in this order. If one throws, the rest are skipped and the
            // error result is returned, and this method does not revert the updates already made.
            bpmDefine.updateDefineType(typeId, list);
            bpmInstRepository.newInstance().updateTypeIdByDefId(typeId, list);
            bpmInstHisRepository.newInstance().updateTypeIdByDefId(typeId, list);
            bpmTaskRepository.newInstance().updateTypeIdByDefId(typeId, list);
            result.setMessage("设置分类成功!");
        } catch (Exception ex) {
            setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), ex);
        }
        return result;
    }

    @ApiOperation(value = "返回流程设计生成的", notes = "返回流程设计生成的")
    @Override
    public void bpmnXml(
            @ApiParam(name = "defId", value = "defId", required = true)
            @RequestParam(name = "defId", required = true) String defId,
            @ApiParam(name = "type", value = "type类型", required = true)
            @RequestParam(name = "type", required = true) String type) {
        // Set before getWriter, because the servlet API takes the writer's charset from a content
        // type set before the writer is obtained, so the XML is written as UTF-8.
        getResponse().setContentType("text/xml;charset=utf-8");
        try {
            PrintWriter writer = getResponse().getWriter();
            init();
            BpmDefinePo po = bpmDefineRepository.getByDefId(defId, true);
            String xml = "";
            // Only "bpmn", in any letter case, selects the BPMN XML. Every other type value falls
            // through to the definition XML.
            if (type.equalsIgnoreCase("bpmn")) {
                xml = po.getBpmnXml();
            } else {
                xml = po.getDefXml();
            }
            writer.print(xml);
        } catch (IOException e) {
            logger.error(e.getMessage(), e);
        }
    }

    @ApiOperation(value = "发布流程定义", notes = "发布流程定义")
    @Override
    public APIResult<Void> deploy(
            @ApiParam(name = "defId", value = "defId", required = true)
            @RequestParam(name = "defId", required = true) String defId) {
        APIResult<Void> result = new APIResult<>();
        try {
            init();
            // Loaded by id and cast back to BpmDefinePo, the same type get() above assigns it to.
            // It is then wrapped in a domain object whose deploy() publishes it.
            IBpmDefine bpmDefinition = bpmDefineRepository.get(defId);
            BpmDefine bpmDefineDomain = bpmDefineRepository.newInstance((BpmDefinePo) bpmDefinition);
            bpmDefineDomain.deploy();
            result.setMessage("发布流程定义成功!");
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        }
        return result;
    }

    @ApiOperation(value = "导出流程定义对象", notes = "导出格式为*.zip的流程定义对象，zip文件包含多个xml文件，每一个xml文件都是一个流程定义对象")
    @Override
    public APIResult<Void> export(
            @ApiParam(name = "ids", value = "ids", required = true)
            @RequestParam(name = "ids", required = true) String ids) {
        APIResult<Void> result = new APIResult<>();
        // Declared outside the try so the finally block can remove what was created. Each stays
        // null until its step is reached, which tells the cleanup what may exist.
        String realFilePath = null, zipFilePath = null;
        try {
            init();
            // The ids parameter becomes a one-element list holding the whole string as received.
            List<String> idList = Arrays.asList(new String[]{ids});
            String rootRealPath = AppFileUtil.getRealPath("/" + AppFileUtil.TEMP_PATH);
            // The 14-digit timestamp names the work folder as bpmDef_ followed by those digits, so
            // exports started in different seconds use different folders.
            String nowDate = DateFormatUtil.format(new Date(), "yyyyMMddHHmmss");
            String fileName = "bpmDef_" + nowDate;
            realFilePath = rootRealPath + File.separator + fileName;

            // Writes the selected definitions into the work folder, which ZipUtil then packs. The
            // zip is expected beside the folder under the same name plus .zip, which is the path
            // built next.
            bpmDefineRepository.export(idList, realFilePath);
            ZipUtil.zip(realFilePath, true);
            String zipFileName = fileName + ".zip";
            zipFilePath = rootRealPath + File.separator + zipFileName;

            // The download must finish inside this call, because the finally block deletes both
            // the zip and the folder right after it.
            com.lc.ibps.base.web.util.RequestUtil.downLoadFile(getRequest(), getResponse(), zipFilePath, zipFileName);
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        } finally {
            // Cleanup runs on success and on failure. The zip is only looked for once its path was
            // set, and each deletion is skipped when its file is absent.
            if (null != realFilePath) {
                File dir = new File(realFilePath);
                if (dir.exists())
                    FileUtil.deleteDir(dir);
                if (null != zipFilePath) {
                    File zip = new File(zipFilePath);
                    if (zip.exists())
                        FileUtil.deleteFile(zipFilePath);
                }
            }
        }
        return result;
    }

    @ApiOperation(value = "导入流程定义", notes = "导入流程定义")
    @Override
    public APIResult<Void> importBpm(
            @ApiParam(name = "multipartFile", value = "multipartFile文件", required = true)
            @RequestParam(name = "multipartFile", required = true) MultipartFile multipartFile) {
        APIResult<Void> result = new APIResult<>();
        // Stays null until the target path passes validation, so the cleanup in finally only
        // targets the folder this request extracts.
        String unZipFilePath = null;
        try {
            // 指定导入暂存目录
            String rootRealPath = AppFileUtil.getRealPath("/" + AppFileUtil.TEMP_PATH);
            File dir = new File(rootRealPath);
            // Creates the temp directory when it is absent, or when a plain file sits at that
            // path.
            if (!dir.exists() || (dir.exists() && dir.isFile()))
                dir.mkdirs();

            // 说明：zip文件名和解压的文件名必须是一致的
            String name = multipartFile.getOriginalFilename();

            // The extraction folder is the upload name without its last extension; for example,
            // "flows.zip" gives rootRealPath/flows. The zip's top folder must carry the same name,
            // or importBpm will not find the extracted files.
            String fileDir = StringUtil.substringBeforeLast(name, ".");
            String targetPath = rootRealPath + File.separator + fileDir;
            // Rejects names whose folder would resolve outside the temp directory, such as
            // "../x.zip". It also rejects names that resolve to the directory itself: ".zip" has
            // an empty stem, so targetPath is just the root plus a separator.
            if (!isInsideDir(dir, new File(targetPath))) {
                throw new IllegalArgumentException("文件名不合法：" + name);
            }

            //解压zip文件到指定目录下
            AppFileUtil.unZipFile(multipartFile, rootRealPath);
            unZipFilePath = targetPath;
            init();
            BpmDefine bpmDefineDomain = bpmDefineRepository.newInstance();
            // Reads the extracted folder and stores its definitions, recording the current user as
            // importer.
            bpmDefineDomain.importBpm(unZipFilePath, ContextUtil.getCurrentUserId());
            result.setMessage("导入成功!");
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        } finally {
            // Deletes the extracted folder whatever the outcome. If the request failed before
            // unZipFilePath was set, new File(null) throws NullPointerException, and the empty
            // catch leaves the result as it was.
            try {
                File boDir = new File(unZipFilePath);
                if (boDir.exists()) FileUtil.deleteDir(boDir);
            } catch (Exception e) {

            }
        }
        return result;
    }

    @ApiOperation(value = "挂起流程定义", notes = "挂起流程定义")
    @Override
    public APIResult<Void> suspend(
            @ApiParam(name = "defId", value = "defId", required = true)
            @RequestParam(name = "defId", required = true) String defId,
            @ApiParam(name = "cascade", value = "cascade", required = true)
            @RequestParam(name = "cascade", required = true) Boolean cascade) {
        APIResult<Void> result = new APIResult<>();
        try {
            // cascade is forwarded unchanged, and the third argument is always null here.
            bpmDefineService.suspendProcDefById(defId, cascade, null);
            result.setMessage("挂起流程定义成功");
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        }
        return result;
    }

    @ApiOperation(value = "恢复流程定义", notes = "恢复流程定义")
    @Override
    public APIResult<Void> recover(
            @ApiParam(name = "defId", value = "defId", required = true)
            @RequestParam(name = "defId", required = true) String defId,
            @ApiParam(name = "cascade", value = "cascade", required = true)
            @RequestParam(name = "cascade", required = true) Boolean cascade) {
        APIResult<Void> result = new APIResult<>();
        try {
            // Mirrors suspend: the same defId and cascade are forwarded, with null as the third
            // argument.
            bpmDefineService.recoverProcDefById(defId, cascade, null);
            result.setMessage("恢复流程定义成功");
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        }
        return result;
    }

    @ApiOperation(value = "批量挂起流程定义", notes = "批量挂起流程定义")
    @Override
    public APIResult<Void> batchSuspend(
            @ApiParam(name = "defIds", value = "defIds", required = true)
            @RequestParam(name = "defIds", required = true) String defIds,
            @ApiParam(name = "cascade", value = "cascade", required = true)
            @RequestParam(name = "cascade", required = true) Boolean cascade) {
        APIResult<Void> result = new APIResult<>();
        try {
            // defIds arrives here as one string rather than an array, and is passed to the service
            // without being split.
            bpmDefineService.batchSuspendProcDefById(defIds, cascade, null);
            result.setMessage("挂起流程定义成功");
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        }
        return result;
    }

    @ApiOperation(value = "批量恢复流程定义", notes = "批量恢复流程定义")
    @Override
    public APIResult<Void> batchRecover(
            @ApiParam(name = "defIds", value = "defIds", required = true)
            @RequestParam(name = "defIds", required = true) String defIds,
            @ApiParam(name = "cascade", value = "cascade", required = true)
            @RequestParam(name = "cascade", required = true) Boolean cascade) {
        APIResult<Void> result = new APIResult<>();
        try {
            bpmDefineService.batchRecoverProcDefById(defIds, cascade, null);
            result.setMessage("恢复流程定义成功");
        } catch (Exception e) {
            setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        }
        return result;
    }

    @ApiOperation(value = "流程收藏", notes = "流程收藏")
    @Override
    public APIResult<Void> saveFavorites(
            @ApiParam(name = "defIds", value = "defIds", required = true)
            @RequestParam(name = "defIds", required = true) String[] defIds){
        APIResult<Void> result = new APIResult<>();
        try{
            init();
            BpmDefine bpmDefine = bpmDefineRepository.newInstance();
            // Favourites are keyed by the current user id, so each user's favourites are separate.
            bpmDefine.saveFavorites(ContextUtil.getCurrentUserId(), defIds);
            result.setMessage("流程收藏成功！");
        }catch (Exception e){
            setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        }
        return result;
    }

    @ApiOperation(value = "取消流程收藏", notes = "取消流程收藏")
    @Override
    public APIResult<Void> removeFavorites(
            @ApiParam(name = "defIds", value = "defIds", required = true)
            @RequestParam(name = "defIds", required = true) String[] defIds){
        APIResult<Void> result = new APIResult<>();
        try{
            init();
            BpmDefine bpmDefine = bpmDefineRepository.newInstance();
            bpmDefine.removeFavorites(ContextUtil.getCurrentUserId(), defIds);
            result.setMessage("取消流程收藏成功！");
        }catch (Exception e){
            setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        }
        return result;
    }

    @ApiOperation(value = "流程收藏排序", notes = "流程收藏排序")
    @Override
    public APIResult<Void> sortFavorites(
            @ApiParam(name = "sort", value = "sort", required = false)
            @RequestParam(name = "sort", required = false, defaultValue = "up") String sort,
            @ApiParam(name = "defIds", value = "defIds", required = true)
            @RequestParam(name = "defIds", required = true) String[] defIds){
        APIResult<Void> result = new APIResult<>();
        try{
            init();
            BpmDefine bpmDefine = bpmDefineRepository.newInstance();
            // sort defaults to "up" when omitted. The service receives it together with the ids in
            // the order the caller sent them.
            bpmDefine.sortFavorites(ContextUtil.getCurrentUserId(), sort, defIds);
            result.setMessage("流程收藏排序成功！");
        }catch (Exception e){
            setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        }
        return result;
    }

    @ApiOperation(value = "检查流程定义是否存在", notes = "检查流程定义是否存在")
    @Override
    public APIResult<Boolean> checkExist(@ApiParam(name = "defId", value = "defId", required = false)
                                @RequestParam(name = "defId", required = false) String defId,
                                @ApiParam(name = "defKey", value = "defKey", required = false)
                                @RequestParam(name = "defKey", required = false) String defKey) {
        APIResult<Boolean> result = new APIResult<>();
        try {
            init();
            BpmDefinePo po = null;
            // defId takes precedence. defKey is only consulted when defId is empty, and when both
            // are empty po stays null.
            if(StringUtil.isNotEmpty(defId)){
                po = bpmDefineRepository.getByDefId(defId);
            }else if(StringUtil.isNotEmpty(defKey)){
                po = bpmDefineRepository.getByDefKey(defKey);
            }
            // A missing definition is reported as successful data false with a message, not as an
            // error. Only exceptions produce the error result.
            if(BeanUtils.isNotEmpty(po)){
                result.setData(true);
            }else {
                result.setData(false);
                result.setMessage("触发流程定义不存在");
            }
        }catch (Exception e){
            setExceptionResult(result, StateEnum.ERROR_BPMN.getCode(), StateEnum.ERROR_BPMN.getText(), e);
        }
        return result;
    }
}
