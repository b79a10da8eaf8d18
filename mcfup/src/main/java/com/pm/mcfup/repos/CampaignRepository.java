/*
 * Spring Data repository for Campaign entities keyed by Long id; the derived query returns one
 * requested page, highest id first.
 */
package com.pm.mcfup.repos;

import com.pm.mcfup.domain.Campaign;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;

public interface CampaignRepository extends JpaRepository<Campaign, Long> {
    Page<Campaign> findAllByOrderByIdDesc(Pageable pageRequest);
}
