/*
 * A screen that keeps only BaseActivity's preference and theme helpers, adding none.
 */
package br.com.peldafen.bibliasagrada.mulher_ntlh.activity;

public class SelectReadingPlanActivity extends BaseActivity {
}
