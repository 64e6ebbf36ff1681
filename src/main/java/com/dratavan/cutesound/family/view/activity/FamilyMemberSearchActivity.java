package com.dratavan.cutesound.family.view.activity;

import com.dratavan.cutesound.base.BaseActivity;

/**
 * 搜索家族成员（个人主页从这里打开时记下来源）
 */
public class FamilyMemberSearchActivity extends BaseActivity {
}
