/*
 * JDBC repository for one entity class P and its domain wrapper D, with both types resolved from
 * the subclass's generic arguments. The constructor derives the table name, the field-to-column
 * map and a row mapper once. insert and update write every mapped column. Queries are built in
 * three steps: query adds the base select and an optional extra condition, where appends the
 * filter's field conditions, and page adds ORDER BY plus, when a page is set, a count query and
 * LIMIT/OFFSET. Filter values are bound as parameters, and filter column names go through name().
 */
package com.lc.ibps.base.framework.repository;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import javax.annotation.Resource;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.core.ResolvableType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.support.JdbcUtils;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.FieldSort;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.framework.domain.AbstractDomain;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.base.framework.persistence.entity.AbstractPo;

/**
 * 仓库基类：按约定映射实体与表（XxxPo -> XXX，字段 fooBar -> 列 FOO_BAR_，主键 ID_），
 * 提供条件分页查询、按主键读取和领域对象的创建；非 transient 的字段都是列。
 */
public abstract class AbstractRepository<P extends AbstractPo, D extends AbstractDomain<P>> {

	/**
	 * Whitelist for identifiers written into SQL text; a space, quote or semicolon makes name()
	 * throw.
	 */
	private static final Pattern NAME = Pattern.compile("[A-Za-z0-9_]+");

	@Resource
	protected JdbcTemplate jdbcTemplate;

	protected final Class<P> poClass;
	private final Class<D> domainClass;
	protected final String table;
	private final Map<String, String> columns;
	protected final RowMapper<P> rowMapper;

	@SuppressWarnings("unchecked")
	protected AbstractRepository() {
		// Resolves P and D from the concrete subclass, e.g. class XRepository extends
		// AbstractRepository<XPo, X>; a subclass that leaves them unresolved gives null classes,
		// and the lines below then fail.
		ResolvableType type = ResolvableType.forClass(getClass()).as(AbstractRepository.class);
		poClass = (Class<P>) type.resolveGeneric(0);
		domainClass = (Class<D>) type.resolveGeneric(1);
		table = tableOf(poClass);
		columns = columnsOf(poClass);
		rowMapper = new PoRowMapper<P>(poClass);
	}

	public D newInstance() {
		try {
			// D needs a no-argument constructor; each call returns a new domain object bound to
			// this repository.
			D domain = domainClass.getDeclaredConstructor().newInstance();
			domain.setRepository(this);
			return domain;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public D newInstance(P po) {
		D domain = newInstance();
		domain.setData(po);
		return domain;
	}

	public P get(String id) {
		// Returns null when no row has that id.
		return getOne("SELECT * FROM " + table + " WHERE ID_ = ?", id);
	}

	public List<P> query(QueryFilter filter) {
		return query(filter, null);
	}

	/** 按过滤器的字段条件、排序、分页查询本表，condition（可为空）是再加上的条件 */
	protected List<P> query(QueryFilter filter, String condition, Object... args) {
		// The extra args come first because condition's placeholders come before the filter's in
		// the SQL.
		List<Object> params = new ArrayList<Object>(Arrays.asList(args));
		// WHERE 1=1 lets every later clause start with AND, whichever clause comes first.
		StringBuilder sql = new StringBuilder("SELECT * FROM ").append(table).append(" WHERE 1=1");
		if (condition != null) {
			// condition is inserted verbatim; the parentheses keep an OR inside it from escaping
			// the AND chain.
			sql.append(" AND (").append(condition).append(')');
		}
		// where appends its values to params in the same order as its placeholders.
		sql.append(where(filter, params));
		return page(sql.toString(), params, filter);
	}

	/** 过滤器的字段条件（以 AND 开头）；空值的条件略过 */
	protected String where(QueryFilter filter, List<Object> params) {
		StringBuilder sql = new StringBuilder();
		// Example: fields [(STATUS_, "done", EQUAL), (TYPE_, "a,b", IN)] give " AND STATUS_ = ?
		// AND TYPE_ IN (?,?)" with params [done, a, b]; field names are used as column names
		// without columnOf.
		for (QueryFilter.QueryField field : filter.getFields()) {
			Object value = field.getValue();
			// Null, blank text and empty collections, maps or arrays skip the condition, so an
			// empty value never produces IN ().
			if (BeanUtils.isEmpty(value)) {
				continue;
			}
			sql.append(" AND ").append(name(field.getField())).append(' ').append(field.getOp().op()).append(' ');
			if (field.getOp() == QueryOP.IN || field.getOp() == QueryOP.NOTIN) {
				List<Object> values = values(value);
				sql.append('(').append(String.join(",", Collections.nCopies(values.size(), "?"))).append(')');
				params.addAll(values);
			} else {
				sql.append('?');
				params.add(value);
			}
		}
		return sql.toString();
	}

	/** 给查询加上过滤器的排序与分页；有分页时返回 PageList */
	protected List<P> page(String sql, List<Object> params, QueryFilter filter) {
		StringBuilder order = new StringBuilder();
		for (FieldSort sort : filter.getFieldSortList()) {
			// The first sort opens ORDER BY and later ones follow after commas, e.g. [(A_, DESC),
			// (B_, ASC)] gives " ORDER BY A_ DESC, B_ ASC".
			order.append(order.length() == 0 ? " ORDER BY " : ", ").append(name(sort.getField())).append(' ').append(sort.getDirection().name());
		}
		Page page = filter.getPage();
		if (page == null) {
			// Without a page the sorted query runs once and a plain list, not a PageList, is
			// returned.
			return jdbcTemplate.query(sql + order, rowMapper, params.toArray());
		}
		// The count wraps the unsorted query as a subquery aliased T_, so total covers every match
		// regardless of the page.
		Integer total = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM (" + sql + ") T_", Integer.class, params.toArray());
		// The copy leaves the caller's params list unchanged.
		List<Object> pageParams = new ArrayList<Object>(params);
		pageParams.add(page.getLimit());
		// OFFSET is (pageNo - 1) * limit, computed as a long, with pageNo below 1 treated as 1:
		// pageNo 3 and limit 20 skip 40 rows. The PageList below keeps the unclamped pageNo.
		pageParams.add((long) (Math.max(page.getPageNo(), 1) - 1) * page.getLimit());
		List<P> rows = jdbcTemplate.query(sql + order + " LIMIT ? OFFSET ?", rowMapper, pageParams.toArray());
		// A null count becomes 0.
		return new PageList<P>(rows, page.getPageNo(), page.getLimit(), total == null ? 0 : total);
	}

	protected List<P> find(String sql, Object... args) {
		return jdbcTemplate.query(sql, rowMapper, args);
	}

	protected P getOne(String sql, Object... args) {
		List<P> list = find(sql, args);
		// Returns the first row, or null when there is none.
		return list.isEmpty() ? null : list.get(0);
	}

	/** 本表中某列等于某值的行 */
	protected List<P> findByColumn(String column, Object value) {
		return find("SELECT * FROM " + table + " WHERE " + name(column) + " = ?", value);
	}

	public void insert(P po) {
		BeanWrapper bean = new BeanWrapperImpl(po);
		List<Object> params = new ArrayList<Object>();
		// columns is a LinkedHashMap, so keySet and values iterate in the same order and each
		// value lines up with its column.
		for (String field : columns.keySet()) {
			params.add(bean.getPropertyValue(field));
		}
		// Every mapped column is written, null values included, so fields left unset are stored as
		// NULL and not as column defaults.
		jdbcTemplate.update("INSERT INTO " + table + " (" + String.join(",", columns.values()) + ") VALUES ("
				+ String.join(",", Collections.nCopies(columns.size(), "?")) + ")", params.toArray());
	}

	/** 更新除主键、创建人与创建时间外的所有列 */
	public void update(P po) {
		BeanWrapper bean = new BeanWrapperImpl(po);
		List<String> sets = new ArrayList<String>();
		List<Object> params = new ArrayList<Object>();
		for (Map.Entry<String, String> column : columns.entrySet()) {
			// The comparison uses the derived names, e.g. field createBy becomes CREATE_BY_; the
			// id is left out of SET because it goes into WHERE.
			if (!Arrays.asList("ID_", "CREATE_BY_", "CREATE_TIME_").contains(column.getValue())) {
				sets.add(column.getValue() + " = ?");
				params.add(bean.getPropertyValue(column.getKey()));
			}
		}
		// Added last to match the WHERE placeholder, which follows all SET placeholders.
		params.add(po.getId());
		jdbcTemplate.update("UPDATE " + table + " SET " + String.join(",", sets) + " WHERE ID_ = ?", params.toArray());
	}

	/** 把 whereColumn 取 values 之一的行的 column 列设为 value */
	public void updateColumn(String column, Object value, String whereColumn, List<String> values) {
		// An empty list returns without any SQL, since IN () is not valid SQL.
		if (values.isEmpty()) {
			return;
		}
		List<Object> params = new ArrayList<Object>();
		params.add(value);
		params.addAll(values);
		jdbcTemplate.update("UPDATE " + table + " SET " + name(column) + " = ? WHERE " + name(whereColumn) + " IN ("
				+ String.join(",", Collections.nCopies(values.size(), "?")) + ")", params.toArray());
	}

	public void delete(String id) {
		jdbcTemplate.update("DELETE FROM " + table + " WHERE ID_ = ?", id);
	}

	/** 列名只能由字母、数字和下划线组成 */
	protected static String name(String name) {
		// Example: "STATUS_" passes, while "name desc" or "a;b" throws.
		if (name == null || !NAME.matcher(name).matches()) {
			throw new IllegalArgumentException("非法的列名：" + name);
		}
		return name;
	}

	/**
	 * Collections and object arrays keep their elements; any other value is split on commas of its
	 * toString, so "a,b" gives [a, b] and 5 gives ["5"].
	 */
	private static List<Object> values(Object value) {
		if (value instanceof Collection) {
			return new ArrayList<Object>((Collection<?>) value);
		}
		if (value instanceof Object[]) {
			return Arrays.asList((Object[]) value);
		}
		return new ArrayList<Object>(Arrays.asList(value.toString().split(",")));
	}

	/** fooBar -> FOO_BAR_ */
	public static String columnOf(String field) {
		// Puts "_" before each capital that follows a lower-case letter or digit, upper-cases,
		// then appends "_": createTime gives CREATE_TIME_ and id gives ID_.
		return field.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toUpperCase(Locale.ROOT) + "_";
	}

	/** BpmAgentConditionPo -> BPM_AGENT_CONDITION */
	public static String tableOf(Class<?> poClass) {
		// Removes only a trailing "Po" and applies the same underscore rule, but adds no trailing
		// underscore.
		String name = poClass.getSimpleName().replaceAll("Po$", "");
		return name.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toUpperCase(Locale.ROOT);
	}

	/** 字段名 -> 列名，含父类字段；static 与 transient 字段不是列 */
	private static Map<String, String> columnsOf(Class<?> type) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		// Walks up to Object, excluding it, so AbstractPo's id is included and placed after the
		// subclass's own fields.
		for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				// Static and transient fields are skipped, so marking a field transient keeps it
				// out of insert and update.
				if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
					map.put(field.getName(), columnOf(field.getName()));
				}
			}
		}
		return map;
	}

	/** 按约定把列映射到属性（FOO_BAR_ -> fooBar），不认识的列略过 */
	public static class PoRowMapper<T> implements RowMapper<T> {
		private final Class<T> type;

		public PoRowMapper(Class<T> type) {
			this.type = type;
		}

		@Override
		public T mapRow(ResultSet rs, int rowNum) throws SQLException {
			try {
				T po = type.getDeclaredConstructor().newInstance();
				BeanWrapper bean = new BeanWrapperImpl(po);
				// Keys are lower-case property names, so the lookup ignores case and underscores:
				// column CREATE_TIME_ becomes createtime, which finds property createTime. The map
				// is rebuilt for every row.
				Map<String, String> properties = new LinkedHashMap<String, String>();
				for (java.beans.PropertyDescriptor pd : bean.getPropertyDescriptors()) {
					properties.put(pd.getName().toLowerCase(Locale.ROOT), pd.getName());
				}
				ResultSetMetaData meta = rs.getMetaData();
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					// lookupColumnName uses the column label when the query gives an alias.
					String property = properties.get(JdbcUtils.lookupColumnName(meta, i).replace("_", "").toLowerCase(Locale.ROOT));
					// A column with no matching writable property, such as an extra joined column,
					// is ignored.
					if (property != null && bean.isWritableProperty(property)) {
						// The property's type is passed to JdbcUtils, so it decides which JDBC
						// getter reads the value.
						bean.setPropertyValue(property, JdbcUtils.getResultSetValue(rs, i, bean.getPropertyType(property)));
					}
				}
				return po;
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
