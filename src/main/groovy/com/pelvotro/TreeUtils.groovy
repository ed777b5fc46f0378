/*
 * Turns flat row maps into a nested tree by changing them in place, so each children list holds
 * the same maps as the input; only rows whose parent is "00" or blank are returned at the top
 * level.
 */
package com.pelvotro

import org.apache.commons.lang3.StringUtils

class TreeUtils {
	/***
	 * 构建树形List，使用默认字段 ID、NAME、FJ_ID
	 * @param list 列表
	 * */
	static List<Map> listToTree(List<Map> list){
		return listToTree(list,'ID','NAME','FJ_ID')
	}

	/***
	 * 构建树形List
	 * 注意，如果根数据id是'00'会加入第一层,
	 * 如果是'AA'类似的字符串，则不会放到第一层,
	 * 当然也可以自己写一做简单修改
	 * @param list 列表
	 * @param id 当前id
	 * @param text 当前名称
	 * @param parent 父id
	 * */
	static List<Map> listToTree(List<Map> list,id,text,parent){
		List treeList = new ArrayList()
		for(Map tree : list){
			def pid = tree.get(parent)
			def mid = tree.get(id)
			if("00".equals(pid)||StringUtils.isBlank(pid)){//只有根数据
				tree.put("id",mid)
				tree.put("text","["+mid+"] "+tree.get(text))
				treeList.add(tree)
			}
			for(Map treeNode : list ){
				// E.g. rows 1 (parent "00") and 2 (parent "1") give root 1 with children [2] and
				// leaf false, and row 2 with leaf true.
				if(treeNode.get(parent).equals(mid)){
					List children = tree.get("children")
					if(children == null){
						children = new ArrayList()
					}
					tree.put("children",children)
					children.add(treeNode)
					treeNode.put("id",treeNode.get(id))
					treeNode.put("text","["+treeNode.get(id)+"] "+treeNode.get(text))
				}
			}
			if(tree.get("children")==null){
				tree.put("leaf",true)
			}else{
				tree.put("leaf",false)
			}
		}
		return treeList
	}

}
