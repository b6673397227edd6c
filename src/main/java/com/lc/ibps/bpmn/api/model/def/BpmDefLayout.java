/*
 * Collects node layouts and grows the diagram size so that it covers every node passed to add.
 */
package com.lc.ibps.bpmn.api.model.def;

import java.util.ArrayList;
import java.util.List;

/**
 * 流程图布局：图的宽高与各节点的位置（来自 BPMN DI）
 */
public class BpmDefLayout {

	private String defId;
	private double width;
	private double height;
	private List<BpmNodeLayout> listLayout = new ArrayList<BpmNodeLayout>();

	public BpmDefLayout(String defId) {
		this.defId = defId;
	}

	/** 加入节点并放大图的宽高 */
	public void add(BpmNodeLayout layout) {
		listLayout.add(layout);
		// Width and height start at 0 and only grow. For example, a node at x=100 with width 40
		// raises width to at least 140. Nodes put straight into getListLayout do not change the
		// size.
		width = Math.max(width, layout.getX() + layout.getWidth());
		height = Math.max(height, layout.getY() + layout.getHeight());
	}

	public String getDefId() {
		return defId;
	}

	public double getWidth() {
		return width;
	}

	public double getHeight() {
		return height;
	}

	public List<BpmNodeLayout> getListLayout() {
		return listLayout;
	}
}
