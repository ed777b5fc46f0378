/*
 * Camunda engine plugin that, in preInit, replaces the engine's data source with an in-memory H2
 * database named bpm. Because this runs before the engine is built, all deployments, instances and
 * tasks live in that database and do not survive a restart. The other two plugin hooks are left
 * empty.
 */
package com.pelvotro.bpm;

import javax.sql.DataSource;

import org.camunda.bpm.engine.ProcessEngine;
import org.camunda.bpm.engine.impl.cfg.ProcessEngineConfigurationImpl;
import org.camunda.bpm.engine.impl.cfg.ProcessEnginePlugin;
import org.springframework.boot.jdbc.DataSourceBuilder;
import org.springframework.stereotype.Component;

@Component
public class BpmConfiguration implements ProcessEnginePlugin {
    @Override
    public void preInit(ProcessEngineConfigurationImpl processEngineConfiguration) {
        DataSource ds = DataSourceBuilder
                .create()
                .driverClassName("org.h2.Driver")
                .url("jdbc:h2:mem:bpm") // H2 内存库
                .username("sa")
                .password("")
                .build();
        processEngineConfiguration.setDataSource(ds);
    }

    @Override
    public void postInit(ProcessEngineConfigurationImpl processEngineConfiguration) {

    }

    @Override
    public void postProcessEngineBuild(ProcessEngine processEngine) {

    }
}
