/*
 * Groups string constants whose values equal their own field names, so callers can refer to each
 * name through a constant instead of repeating the literal.
 */
package com.lannedor.scooterman.constants;

public interface PrefConst {
    String user_id = "user_id";
    String user_image = "user_image";
    String user_name = "user_name";
    String user_type = "user_type";
    String title = "title";
    String name = "name";
    String first_name = "first_name";
    String last_name = "last_name";
    String phone_number = "phone_number";
    String email = "email";
    String auth_token = "auth_token";
    String auth_refresh_token = "auth_refresh_token";
}
