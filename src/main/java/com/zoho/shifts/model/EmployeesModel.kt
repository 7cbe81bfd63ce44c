/*
 * Maps an EmployeeModel onto the EmployeePutModel and EmployeePostModel payloads, turning nested
 * schedules and positions into bare Id lists. It also trims an AvailableEmployee down to an
 * Employee. Arguments are positional, so their order must match each constructor's parameter
 * order.
 */
package com.zoho.shifts.model

/**
 * A null schedules or positions list stays null rather than becoming an empty list.
 */
fun EmployeeModel.toEmployeePutModel() = EmployeePutModel(
    first_name,
    schedules?.map { Id(it.id) },
    work_email,
    access_level_id,
    positions?.map { Id(it.id) },
    mobile,
    last_name,
    mobile_country_code,
    pin,
    timezone,
    language_code,
    gender,
    birth_date,
    emergency_contacts,
    home_phone,
    work_phone,
    city,
    work_ext,
    street1,
    street2,
    state,
    postal_code,
    country_code,
    hire_date
)

fun EmployeeModel.toEmployeePostModel() = EmployeePostModel(
    access_level_id,
    first_name,
    last_name,
    mobile,
    mobile_country_code,
    positions?.map { Id(it.id) },
    schedules?.map { Id(it.id) },
    send_invitation,
    timezone,
    work_email,
    hire_date
)

fun AvailableEmployee.toEmployee() = Employee(
    id,
    employee,
    photo_url
)
