/*
 * Declares no fields or methods; CacheManager keeps an instance as the current user's info.
 */
package net.evnotro.app.entity;

public class UserInfoEntity {
}
