/*
 * Spring Data repository for campaign steps; the derived query lists one campaign's steps ordered
 * by delay, smallest first.
 */
package com.pm.mcfup.repos;

import com.pm.mcfup.domain.CampaignStep;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface CampaignStepRepository extends JpaRepository<CampaignStep, Long> {
    List<CampaignStep> findAllByCampaignIdOrderByDelayAsc(Long campaignId);
}
