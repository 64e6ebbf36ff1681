package com.dratavan.cutesound.family.view.activity;

import com.dratavan.cutesound.base.BaseActivity;

/**
 * 家族成员（个人主页从这里打开时记下来源）
 */
public class FamilyMemberListActivity extends BaseActivity {
}
