package com.lc.ibps.stubs;

import java.io.IOException;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.org.party.persistence.entity.PartyUserPo;

/**
 * Stand-in for the sign-in server: the caller names its user in the X-User-Id header; the user is
 * looked up in the organisation stand-in (PARTY_EMPLOYEE) and set as the current user for this
 * request. A request without a known user is answered 401.
 */
@Component
public class SignInFilter extends OncePerRequestFilter {

	@Resource
	private JdbcTemplate jdbcTemplate;

	@Override
	protected boolean shouldNotFilter(HttpServletRequest request) {
		String path = request.getRequestURI().substring(request.getContextPath().length());
		return !(path.startsWith("/bpm/") || path.startsWith("/office/"));
	}

	@Override
	protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
			throws ServletException, IOException {
		String userId = request.getHeader("X-User-Id");
		List<PartyUserPo> users = jdbcTemplate.query("SELECT ID_, ACCOUNT_, NAME_ AS FULLNAME_, IS_SUPER_ FROM PARTY_EMPLOYEE WHERE ID_ = ?",
				new AbstractRepository.PoRowMapper<PartyUserPo>(PartyUserPo.class), userId);
		if (users.isEmpty()) {
			response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
			response.setContentType("application/json;charset=UTF-8");
			response.getWriter().write("{\"state\":401,\"message\":\"未登录：请在 X-User-Id 请求头中给出用户ID\"}");
			return;
		}
		ContextUtil.setCurrentUser(users.get(0));
		try {
			chain.doFilter(request, response);
		} finally {
			ContextUtil.clearAll();
		}
	}
}
