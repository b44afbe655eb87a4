/*
 * Declares storage for detail-page items and praise records keyed by int id, with a filtered list
 * read for each.
 */
package com.ixtanix.tribe.model.MInterface;

import java.util.List;
import java.util.Map;

public interface IDetailsModel {
  List<Map<String,String>> getList(String where,String[] selectionArgs);
  boolean addItem(int id);
  //添加点赞记录
  boolean addPraise(int id);
  //删除点赞记录
  void deletePraise(int id);
  //获取当前点赞记录
  List<Map<String,String>> getPraiseList(String where,String[] selectionArgs);
}
