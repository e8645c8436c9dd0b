package com.tuya.smart.homearmed.data.repository

/**
 * Marks a repository: the layer between a view model and the data services.
 */
interface IRepository
