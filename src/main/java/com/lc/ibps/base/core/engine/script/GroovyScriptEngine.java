/*
 * Evaluates a Groovy script against a map of variables and rejects disallowed constructs while
 * compiling. executeObject builds a new compiler configuration on each call. A conversion-phase
 * customizer first rejects declared classes and annotations. A SecureASTCustomizer then forbids
 * method definitions, limits the expression kinds, and runs allowed() on each expression with this
 * call's variables. The checks depend on vars, so the methods a script may call change with the
 * values passed in; a rejected script makes evaluate throw during compilation.
 */
package com.lc.ibps.base.core.engine.script;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.codehaus.groovy.ast.AnnotatedNode;
import org.codehaus.groovy.ast.ClassCodeVisitorSupport;
import org.codehaus.groovy.ast.ClassNode;
import org.codehaus.groovy.ast.DynamicVariable;
import org.codehaus.groovy.ast.expr.ArgumentListExpression;
import org.codehaus.groovy.ast.expr.BinaryExpression;
import org.codehaus.groovy.ast.expr.BooleanExpression;
import org.codehaus.groovy.ast.expr.ClassExpression;
import org.codehaus.groovy.ast.expr.ConstantExpression;
import org.codehaus.groovy.ast.expr.ElvisOperatorExpression;
import org.codehaus.groovy.ast.expr.Expression;
import org.codehaus.groovy.ast.expr.GStringExpression;
import org.codehaus.groovy.ast.expr.ListExpression;
import org.codehaus.groovy.ast.expr.MapEntryExpression;
import org.codehaus.groovy.ast.expr.MapExpression;
import org.codehaus.groovy.ast.expr.MethodCallExpression;
import org.codehaus.groovy.ast.expr.NotExpression;
import org.codehaus.groovy.ast.expr.PropertyExpression;
import org.codehaus.groovy.ast.expr.TernaryExpression;
import org.codehaus.groovy.ast.expr.TupleExpression;
import org.codehaus.groovy.ast.expr.VariableExpression;
import org.codehaus.groovy.classgen.GeneratorContext;
import org.codehaus.groovy.control.CompilePhase;
import org.codehaus.groovy.control.CompilerConfiguration;
import org.codehaus.groovy.control.SourceUnit;
import org.codehaus.groovy.control.customizers.CompilationCustomizer;
import org.codehaus.groovy.control.customizers.SecureASTCustomizer;
import org.codehaus.groovy.syntax.Types;
import org.springframework.stereotype.Component;

import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.repository.BpmInstHisRepository;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;

/**
 * Groovy 脚本引擎：以给定变量执行脚本。
 * 脚本只能读给定变量、调用变量值的类自己的公共方法、取 QueryOP 的值，并经 AppUtil.getBean(类).query(...) 查询；
 * 赋值、注解、闭包、类与方法定义、新建对象及其他类与调用在编译时即被拒绝。
 */
@Component
public class GroovyScriptEngine {

	/**
	 * Class references are compared with these fully qualified names, so a reference to AppUtil
	 * passes and one to java.io.File does not.
	 */
	private static final List<String> CLASSES = Arrays.asList(QueryOP.class.getName(), AppUtil.class.getName(), BpmInstHisRepository.class.getName());

	/**
	 * Any expression kind not listed here is refused before allowed() is consulted: closures,
	 * constructor calls, casts, declarations such as def x = 1, and increments. BinaryExpression
	 * is listed, so assignments have to be caught in allowed().
	 */
	private static final List<Class<? extends Expression>> EXPRESSIONS = Arrays.asList(ConstantExpression.class, GStringExpression.class,
			VariableExpression.class, ClassExpression.class, PropertyExpression.class, MethodCallExpression.class, ArgumentListExpression.class,
			BinaryExpression.class, BooleanExpression.class, NotExpression.class, TernaryExpression.class, ElvisOperatorExpression.class,
			ListExpression.class, MapExpression.class, MapEntryExpression.class);

	/** 注解与脚本中声明的类在检查之前即可改写或执行代码（如 @Field、@ASTTest、静态初始化），故在转换阶段拒绝 */
	private static final CompilationCustomizer STATEMENTS_ONLY = new CompilationCustomizer(CompilePhase.CONVERSION) {
		// Called for each class node of the source; a script compiles to one script class, so any
		// other class node means the script declared a type of its own.
		@Override
		public void call(SourceUnit source, GeneratorContext context, ClassNode classNode) {
			if (!classNode.isScript()) {
				throw new SecurityException("Classes are not allowed");
			}
			// Walks the script class and its members; visitAnnotations is overridden to throw, so
			// an annotation on any node it reaches rejects the script.
			new ClassCodeVisitorSupport() {
				@Override
				protected SourceUnit getSourceUnit() {
					return source;
				}

				@Override
				public void visitAnnotations(AnnotatedNode node) {
					if (!node.getAnnotations().isEmpty()) {
						throw new SecurityException("Annotations are not allowed");
					}
				}
			}.visitClass(classNode);
		}
	};

	/** 执行脚本，返回脚本的值 */
	public Object executeObject(String script, Map<String, Object> vars) {
		// A new customizer is built per call because the expression checker captures this call's
		// vars.
		SecureASTCustomizer secure = new SecureASTCustomizer();
		// Rejects method declarations in the script body.
		secure.setMethodDefinitionAllowed(false);
		secure.setAllowedExpressions(EXPRESSIONS);
		// allowed() runs on each expression node; a false result rejects the whole script.
		secure.addExpressionCheckers(e -> allowed(e, vars));
		CompilerConfiguration config = new CompilerConfiguration();
		// STATEMENTS_ONLY runs in CONVERSION, earlier than the SecureASTCustomizer's phase, so
		// classes and annotations are refused before any expression check.
		config.addCompilationCustomizers(STATEMENTS_ONLY, secure);
		// The Binding exposes vars as the script's variables; evaluate compiles with config and
		// returns the value of the last statement.
		return new GroovyShell(new Binding(vars), config).evaluate(script);
	}

	/**
	 * Returns true for kinds it does not test, because the whitelist has already limited which
	 * kinds can appear and each child node is checked separately. Example: for repo.count(x) with
	 * vars {repo: r, x: 1}, both variable reads pass because repo and x are keys, and the call
	 * passes if r's class has a public count method.
	 */
	private static boolean allowed(Expression e, Map<String, Object> vars) {
		if (e instanceof VariableExpression) {
			VariableExpression var = (VariableExpression) e;
			// An undeclared name in a script resolves as a DynamicVariable, so the key check is
			// what limits reads to the bound names; a name missing from vars is rejected.
			return var.getAccessedVariable() instanceof DynamicVariable && vars.containsKey(var.getName());
		}
		if (e instanceof ClassExpression) {
			// A class literal passed to getBean is checked here as well, so
			// getBean(BpmInstHisRepository) passes and getBean(String) does not.
			return CLASSES.contains(e.getType().getName());
		}
		if (e instanceof PropertyExpression) {
			// Property access passes only when the object's static type is QueryOP, as in
			// QueryOP.LIKE; a variable's static type is Object, so user.name is rejected and
			// values have to be reached through methods.
			return ((PropertyExpression) e).getObjectExpression().getType().getName().equals(QueryOP.class.getName());
		}
		if (e instanceof BinaryExpression) {
			// Comparisons, arithmetic and logic pass; any operator in the assignment family, such
			// as = or +=, is rejected.
			return !Types.ofType(((BinaryExpression) e).getOperation().getType(), Types.ASSIGNMENT_OPERATOR);
		}
		if (!(e instanceof MethodCallExpression)) {
			return true;
		}
		MethodCallExpression call = (MethodCallExpression) e;
		// Null when the method name is computed, for example from a GString; no branch below can
		// then match, so the call is rejected.
		String method = call.getMethodAsString();
		Expression target = call.getObjectExpression();
		// A call on a bound variable: the variable's current runtime value decides which method
		// names may be called.
		if (target instanceof VariableExpression) {
			Object value = vars.get(((VariableExpression) target).getName());
			// getMethods includes inherited public methods; those declared by Object, such as
			// getClass or wait, are excluded. Only the name is compared, not the number or types
			// of arguments, and a null value rejects the call.
			return value != null && Arrays.stream(value.getClass().getMethods())
					.anyMatch(m -> m.getName().equals(method) && m.getDeclaringClass() != Object.class);
		}
		if (target instanceof ClassExpression) {
			// A static call on a listed class passes only for getBean with exactly one class
			// literal, e.g. AppUtil.getBean(BpmInstHisRepository); QueryOP.valueOf("EQUAL") is
			// rejected.
			List<Expression> args = ((TupleExpression) call.getArguments()).getExpressions();
			return "getBean".equals(method) && args.size() == 1 && args.get(0) instanceof ClassExpression;
		}
		// A call on any other target must be query on the result of a getBean call, as in
		// AppUtil.getBean(X).query(filter); the inner getBean call is checked on its own by the
		// branch above, and other chains such as a.b().c() are rejected.
		return "query".equals(method) && target instanceof MethodCallExpression
				&& "getBean".equals(((MethodCallExpression) target).getMethodAsString());
	}
}
