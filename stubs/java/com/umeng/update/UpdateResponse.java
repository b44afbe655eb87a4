// Stand-in for the update service's answer (not rebuilt); "no update" carries none.
package com.umeng.update;

/**
 * Carries no fields, unlike Umeng's response.
 */
public class UpdateResponse {
}
