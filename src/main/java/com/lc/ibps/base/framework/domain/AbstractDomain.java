/*
 * Wraps one entity (data) together with the repository that created it. save inserts or updates
 * depending on the id, and create and update fill audit properties by reflection before writing.
 * repository and data must both be set, as newInstance does, before any of these methods runs.
 */
package com.lc.ibps.base.framework.domain;

import java.util.Date;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.base.web.context.ContextUtil;

/**
 * 领域对象基类：保存（新增或更新）与删除；由仓库的 newInstance 创建
 */
public abstract class AbstractDomain<P extends AbstractPo> {

	protected P data;
	protected AbstractRepository<P, ?> repository;

	public P getData() {
		return data;
	}

	public void setData(P data) {
		this.data = data;
	}

	public void setRepository(AbstractRepository<P, ?> repository) {
		this.repository = repository;
	}

	/** 没有主键时新增（新主键）；主键已存在时更新，否则按给定主键新增 */
	public void save() {
		// A null or empty id means a new row with a generated id.
		if (StringUtil.isEmpty(data.getId())) {
			create();
		} else if (repository.get(data.getId()) != null) {
			update();
		} else {
			fill("createBy", "createTime");
			repository.insert(data);
		}
	}

	/**
	 * Always assigns a fresh id, replacing any id already set.
	 */
	public void create() {
		data.setId(UniqueIdUtil.getId());
		fill("createBy", "createTime");
		repository.insert(data);
	}

	public void update() {
		fill("updateBy", "updateTime");
		repository.update(data);
	}

	/**
	 * Deletes by the given id, not by data's id.
	 */
	public void delete(String id) {
		repository.delete(id);
	}

	public void deleteByIds(String... ids) {
		// A null array is ignored; each id is deleted with its own statement.
		if (ids != null) {
			for (String id : ids) {
				delete(id);
			}
		}
	}

	/** 实体有这两个属性时填入当前用户与当前时间（用户只在未填写时） */
	private void fill(String byProperty, String timeProperty) {
		BeanWrapper bean = new BeanWrapperImpl(data);
		// The by-property must be String-typed or the cast throws; a value already set, such as a
		// copied createBy, is kept.
		if (bean.isWritableProperty(byProperty) && StringUtil.isEmpty((String) bean.getPropertyValue(byProperty))) {
			bean.setPropertyValue(byProperty, ContextUtil.getCurrentUserId());
		}
		// The time is always overwritten, unlike the user.
		if (bean.isWritableProperty(timeProperty)) {
			bean.setPropertyValue(timeProperty, new Date());
		}
	}
}
