/*
 * Upserts a batch of synced organisations, keyed by their alias. writeData first turns every row
 * map into a PartyOrgPo through the inherited fullObjectValue. save then looks up each alias and
 * sorts the POs into a create list and an update list. It writes all creates before all updates
 * through the PartyOrg domain object, one record at a time.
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
import com.lc.ibps.org.party.domain.PartyOrg;
import com.lc.ibps.org.party.persistence.entity.PartyOrgPo;
import com.lc.ibps.org.party.repository.PartyOrgRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class OrgSyncExecutor extends AbsSyncExecutor {
	private static final Logger log = LoggerFactory.getLogger(OrgSyncExecutor.class);
	
	private PartyOrgRepository partyOrgRepository;
	private PartyOrg partyOrg;

	@Autowired
	public void setPartyOrgRepository(PartyOrgRepository partyOrgRepository) {
		this.partyOrgRepository = partyOrgRepository;
	}
	@Autowired
	public void setPartyOrg(PartyOrg partyOrg) {
		this.partyOrg = partyOrg;
	}

	@Override
	protected String getMode() {
		return SyncMode.ORG.value();
	}


	@Override
	protected String writeData(AbsSyncModel syncModel, ResponseDataModel model, Map<String, Object> extendMap) {
		List<Map<String, Object>> datas = model.getDatas();
		List<PartyOrgPo> dataList = new ArrayList<PartyOrgPo>();
		for (Map<String, Object> data : datas) {
			dataList.add(parse(syncModel, data));
		}
		save(dataList);
		return null;
	}

	/**
	 * Every lookup runs before any write. So two rows that share an alias not yet stored both land
	 * in creates.
	 */
	private void save(List<PartyOrgPo> dataList) {
		String key = "org_alias_";
		List<PartyOrgPo> creates = new ArrayList<PartyOrgPo>();
		List<PartyOrgPo> updates = new ArrayList<PartyOrgPo>();

		for (PartyOrgPo data : dataList) {
			QueryFilter queryFilter = new DefaultQueryFilter();
			String alias = data.getOrgAlias();
			// Matches the query key org_alias_ against the PO's alias, with one query per row.
			queryFilter.addFilterWithRealValue(key, alias, alias, QueryOP.EQUAL);

			List<PartyOrgPo> datas = this.partyOrgRepository.countExists(queryFilter);
			if (BeanUtils.isEmpty(datas)) {
				creates.add(data);
				continue;
			}

			// When several records match, only the first one's id is reused. Example: aliases a
			// (stored with id 10), b and c give updates [a with id 10] and creates [b, c]. These
			// are logged as create size 2 and update size 1.
			data.setId(datas.get(0).getId());
			updates.add(data);
		}

		if (BeanUtils.isNotEmpty(creates)) {
			// The size messages are built only when info logging is on. An empty list neither logs
			// nor writes.
			if (log.isInfoEnabled()) {
				log.info("BaseInfoSync PartyType='{}', Sync create of size '{}'", this.getMode(), creates.size());
			}
			for (PartyOrgPo po : creates) {
				this.partyOrg.create(po);
			}
		}
		if (BeanUtils.isNotEmpty(updates)) {
			if (log.isInfoEnabled()) {
				log.info("BaseInfoSync PartyType='{}', Sync update of size '{}'", this.getMode(), updates.size());
			}
			for (PartyOrgPo po : updates) {
				this.partyOrg.update(po);
			}
		}
	}

	private PartyOrgPo parse(AbsSyncModel syncModel, Map<String, Object> data) {
		PartyOrgPo dataPo = new PartyOrgPo();
		Class<PartyOrgPo> clazz = PartyOrgPo.class;
		
		return fullObjectValue(syncModel, data, dataPo, clazz);
	}
}
