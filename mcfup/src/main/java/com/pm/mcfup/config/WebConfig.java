/*
 * Root Spring configuration of the web application, also loaded by both test classes. It scans
 * com.pm.mcfup for components, enables MVC with Spring Data web support so controllers can take a
 * Pageable from page and size parameters, creates JPA repositories from com.pm.mcfup.repos and
 * turns on @Transactional handling. Its beans form one chain: AppConfig settings give the
 * DataSource, which backs the EntityManagerFactory, which the JpaTransactionManager wraps.
 */
package com.pm.mcfup.config;

import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.data.web.config.EnableSpringDataWebSupport;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.EnableTransactionManagement;
import org.springframework.web.servlet.ViewResolver;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.view.InternalResourceViewResolver;

@Configuration
@ComponentScan("com.pm.mcfup")
@EnableWebMvc
@EnableSpringDataWebSupport
@EnableJpaRepositories("com.pm.mcfup.repos")
@EnableTransactionManagement
public class WebConfig {

    @Bean
    public ViewResolver viewResolver() {
        // A view name becomes /WEB-INF/views/<name>.jsp, so "auth/signin" forwards to
        // /WEB-INF/views/auth/signin.jsp, as WebJobsTest expects.
        return new InternalResourceViewResolver("/WEB-INF/views/", ".jsp");
    }

    @Bean
    public DataSource dataSource(AppConfig config) {
        // DriverManagerDataSource opens a new JDBC connection each time one is asked for, with no
        // pooling; URL, user and password all come from AppConfig.
        DriverManagerDataSource dataSource = new DriverManagerDataSource(config.dbUrl(), config.dbUser(), config.dbPwd());
        // The driver is loaded by this class name from the settings, so its jar has to be on the
        // classpath.
        dataSource.setDriverClassName(config.dbDriver());
        return dataSource;
    }

    /**
     * Hibernate creates the tables of com.pm.mcfup.domain, or updates them to the entities.
     */
    @Bean
    public LocalContainerEntityManagerFactoryBean entityManagerFactory(DataSource dataSource) {
        HibernateJpaVendorAdapter vendorAdapter = new HibernateJpaVendorAdapter();
        vendorAdapter.setGenerateDdl(true);
        LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean();
        factory.setDataSource(dataSource);
        // Only classes in this package are picked up as entities; an @Entity placed elsewhere is
        // not found by this scan.
        factory.setPackagesToScan("com.pm.mcfup.domain");
        factory.setJpaVendorAdapter(vendorAdapter);
        return factory;
    }

    @Bean
    public PlatformTransactionManager transactionManager(EntityManagerFactory entityManagerFactory) {
        // transactionManager is the bean name that @EnableTransactionManagement looks up by
        // default; the parameter receives the EntityManagerFactory that the factory bean above
        // produces, not the factory bean itself.
        return new JpaTransactionManager(entityManagerFactory);
    }
}
