// Stand-in for the framework's local service marker (what Framework.service returns).
package com.qualator.framework.service;

public interface ILocalService {
}
