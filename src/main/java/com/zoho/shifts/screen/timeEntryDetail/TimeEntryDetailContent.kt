package com.zoho.shifts.screen.timeEntryDetail
