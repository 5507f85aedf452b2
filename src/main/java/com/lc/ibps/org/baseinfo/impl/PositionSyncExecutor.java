/*
 * Upserts a batch of synced positions, matched on their position alias. writeData maps every row
 * to a PartyPositionPo with the inherited fullObjectValue and passes the whole list to save. save
 * queries the repository once per alias and splits the batch into new and existing positions. The
 * new positions are created first and the existing ones updated afterwards, each through
 * PartyPosition.
 */
package com.lc.ibps.org.baseinfo.impl;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.db.model.DefaultQueryFilter;
import com.lc.ibps.org.baseinfo.AbsSyncExecutor;
import com.lc.ibps.org.baseinfo.SyncMode;
import com.lc.ibps.org.baseinfo.sync.entity.AbsSyncModel;
import com.lc.ibps.org.baseinfo.sync.entity.ResponseDataModel;
import com.lc.ibps.org.party.domain.PartyPosition;
import com.lc.ibps.org.party.persistence.entity.PartyPositionPo;
import com.lc.ibps.org.party.repository.PartyPositionRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PositionSyncExecutor extends AbsSyncExecutor {
	
	private static final Logger log = LoggerFactory.getLogger(PositionSyncExecutor.class);

	
	private PartyPositionRepository partyPositionRepository;
	private PartyPosition partyPosition;

	@Autowired
	public void setPartyPositionRepository(PartyPositionRepository partyPositionRepository) {
		this.partyPositionRepository = partyPositionRepository;
	}
	@Autowired
	public void setPartyPosition(PartyPosition partyPosition) {
		this.partyPosition = partyPosition;
	}

	@Override
	protected String getMode() {
		return SyncMode.POSITION.value();
	}

	@Override
	protected String  writeData(AbsSyncModel syncModel, ResponseDataModel model, Map<String, Object> extendMap) {
		List<Map<String, Object>> datas = model.getDatas();
		List<PartyPositionPo> dataList = new ArrayList<PartyPositionPo>();
		for (Map<String, Object> data : datas) {
			dataList.add(parse(syncModel, data));
		}
		save(dataList);
		return null;
	}


	private void save(List<PartyPositionPo> dataList) {
		// pos_alias_ is the query key that is compared for equality with each position's alias.
		String key = "pos_alias_";

		List<PartyPositionPo> creates = new ArrayList<PartyPositionPo>();
		List<PartyPositionPo> updates = new ArrayList<PartyPositionPo>();

		for (PartyPositionPo data : dataList) {
			QueryFilter queryFilter = new DefaultQueryFilter();
			String alias = data.getPosAlias();
			queryFilter.addFilterWithRealValue(key, alias, alias, QueryOP.EQUAL);

			// countExists returns the matching positions, not a number. An empty result queues the
			// row for creation.
			List<PartyPositionPo> datas = this.partyPositionRepository.countExists(queryFilter);
			if (BeanUtils.isEmpty(datas)) {
				creates.add(data);
				continue;
			}

			// An existing alias keeps the stored id, so the update overwrites that record. For
			// example, alias p1 stored as id 7 yields a PO with id 7 in updates.
			data.setId(datas.get(0).getId());
			updates.add(data);
		}

		// Creation happens before any update. Each list is logged with its size and then written
		// one position at a time.
		if (BeanUtils.isNotEmpty(creates)) {
			if (log.isInfoEnabled()) {
				log.info("BaseInfoSync PartyType='{}', Sync create of size '{}'", this.getMode(), creates.size());
			}
			for (PartyPositionPo po : creates) {
				this.partyPosition.create(po);
			}
		}
		if (BeanUtils.isNotEmpty(updates)) {
			if (log.isInfoEnabled()) {
				log.info("BaseInfoSync PartyType='{}', Sync update of size '{}'", this.getMode(), updates.size());
			}
			for (PartyPositionPo po : updates) {
				this.partyPosition.update(po);
			}
		}
	}

	/**
	 * Builds a new PartyPositionPo from one row map, using the sync model passed in.
	 */
	private PartyPositionPo parse(AbsSyncModel syncModel, Map<String, Object> data) {
		PartyPositionPo dataPo = new PartyPositionPo();
		Class<PartyPositionPo> clazz = PartyPositionPo.class;
		
		return fullObjectValue(syncModel, data, dataPo, clazz);
	}
}
