/*
 * Declares a class with no fields or methods.
 */
package com.obvitor.storeapp.model;

public class UserModel {
}
